// Stand-in for the host server's disk offering inventory.
package org.fenlario.header.configuration;

import java.io.Serializable;

public class DiskOfferingInventory implements Serializable {
    private String uuid;
    private String name;
    private String description;
    private long diskSize;
    private String state;

    public static DiskOfferingInventory valueOf(DiskOfferingVO vo) {
        DiskOfferingInventory inv = new DiskOfferingInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.description = vo.getDescription();
        inv.diskSize = vo.getDiskSize();
        inv.state = vo.getState() == null ? null : vo.getState().toString();
        return inv;
    }

    public String getUuid() {
        return uuid;
    }

    public long getDiskSize() {
        return diskSize;
    }
}
