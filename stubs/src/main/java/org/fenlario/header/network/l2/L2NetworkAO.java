// Stand-in for the host server's L2 network columns.
package org.fenlario.header.network.l2;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PreUpdate;

import org.fenlario.header.vo.ResourceVO;

@MappedSuperclass
public class L2NetworkAO extends ResourceVO {
    @Column
    private String name;
    @Column
    private String description;
    @Column
    private String type;
    @Column
    private String zoneUuid;
    @Column
    private String physicalInterface;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getZoneUuid() {
        return zoneUuid;
    }

    public String getPhysicalInterface() {
        return physicalInterface;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }
}
