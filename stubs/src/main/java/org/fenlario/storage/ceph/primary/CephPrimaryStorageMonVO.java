// Stand-in for the host server's monitor row of a Ceph primary storage.
package org.fenlario.storage.ceph.primary;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.storage.ceph.CephMonAO;

@Entity
@Table
public class CephPrimaryStorageMonVO extends CephMonAO {
    @Column
    private String primaryStorageUuid;
}
