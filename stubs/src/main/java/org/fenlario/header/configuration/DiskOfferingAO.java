// Stand-in for the host server's disk offering columns.
package org.fenlario.header.configuration;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.MappedSuperclass;

import org.fenlario.header.vo.ResourceVO;

@MappedSuperclass
public class DiskOfferingAO extends ResourceVO {
    @Column
    private String name;
    @Column
    private String description;
    @Column
    private long diskSize;
    @Column
    @Enumerated(EnumType.STRING)
    private DiskOfferingState state;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public long getDiskSize() {
        return diskSize;
    }

    public DiskOfferingState getState() {
        return state;
    }
}
