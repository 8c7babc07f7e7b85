// Stand-in for the host server's external (add-on) primary storage entity.
package org.fenlario.header.storage.addon.primary;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.fenlario.header.storage.primary.PrimaryStorageVO;

@Entity
@Table
@PrimaryKeyJoinColumn(name = "uuid", referencedColumnName = "uuid")
public class ExternalPrimaryStorageVO extends PrimaryStorageVO {
    @Column
    private String identity;
    @Column
    private String config;

    public String getIdentity() {
        return identity;
    }

    public String getConfig() {
        return config;
    }
}
