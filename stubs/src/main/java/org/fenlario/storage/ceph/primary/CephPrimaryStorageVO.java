// Stand-in for the host server's Ceph primary storage entity with its monitors.
package org.fenlario.storage.ceph.primary;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.fenlario.header.storage.primary.PrimaryStorageVO;
import org.fenlario.header.vo.NoView;

@Entity
@Table
@PrimaryKeyJoinColumn(name = "uuid", referencedColumnName = "uuid")
public class CephPrimaryStorageVO extends PrimaryStorageVO {
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "primaryStorageUuid", insertable = false, updatable = false)
    @NoView
    private Set<CephPrimaryStorageMonVO> mons = new HashSet<>();

    public Set<CephPrimaryStorageMonVO> getMons() {
        return mons;
    }
}
