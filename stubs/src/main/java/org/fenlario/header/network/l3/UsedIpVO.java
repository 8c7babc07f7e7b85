// Stand-in for the host server's table of IP addresses in use, by IP range, L3 network and VM nic.
package org.fenlario.header.network.l3;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;

@Entity
@Table
public class UsedIpVO extends ResourceVO {
    @Column
    private String ipRangeUuid;
    @Column
    private String l3NetworkUuid;
    @Column
    private String vmNicUuid;
}
