// Stand-in for the host server's table of normal IP ranges, joined to IpRangeVO by uuid.
package org.fenlario.header.network.l3;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

@Entity
@Table
@PrimaryKeyJoinColumn(name = "uuid", referencedColumnName = "uuid")
public class NormalIpRangeVO extends IpRangeVO {
}
