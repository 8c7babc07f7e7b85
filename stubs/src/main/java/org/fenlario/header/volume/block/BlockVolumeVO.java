// Stand-in for the host server's block volume entity: a volume served over a block protocol.
package org.fenlario.header.volume.block;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.fenlario.header.volume.VolumeVO;

@Entity
@Table
@PrimaryKeyJoinColumn(name = "uuid", referencedColumnName = "uuid")
public class BlockVolumeVO extends VolumeVO {
    @Column
    private String iscsiPath;
    @Column
    private String vendor;

    public String getIscsiPath() {
        return iscsiPath;
    }

    public String getVendor() {
        return vendor;
    }
}
