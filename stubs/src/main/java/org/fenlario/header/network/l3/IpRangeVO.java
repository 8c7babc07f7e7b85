// Stand-in for the host server's IP range table of an L3 network.
package org.fenlario.header.network.l3;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;

@Entity
@Table
public class IpRangeVO extends ResourceVO {
    @Column
    private String l3NetworkUuid;
}
