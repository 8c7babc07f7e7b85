// Stand-in for the host server's VLAN L2 network table.
package org.fenlario.header.network.l2;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

@Entity
@Table
@PrimaryKeyJoinColumn(name = "uuid", referencedColumnName = "uuid")
public class L2VlanNetworkVO extends L2NetworkVO {
    @Column
    private Integer vlan;
}
