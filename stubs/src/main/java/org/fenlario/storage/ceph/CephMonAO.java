// Stand-in for the host server's Ceph monitor columns.
package org.fenlario.storage.ceph;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.MappedSuperclass;

import org.fenlario.header.vo.ResourceVO;

@MappedSuperclass
public class CephMonAO extends ResourceVO {
    @Column
    private String hostname;
    @Column
    @Enumerated(EnumType.STRING)
    private MonStatus status;

    public String getHostname() {
        return hostname;
    }

    public MonStatus getStatus() {
        return status;
    }
}
