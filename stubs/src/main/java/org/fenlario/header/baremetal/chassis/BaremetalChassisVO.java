// Stand-in for the host server's chassis table (of its older bare-metal module), read by the IPMI chassis add check.
package org.fenlario.header.baremetal.chassis;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table
public class BaremetalChassisVO {
    @Id
    @Column
    private String uuid;
    @Column
    private String ipmiAddress;
    @Column
    private Integer ipmiPort;
}
