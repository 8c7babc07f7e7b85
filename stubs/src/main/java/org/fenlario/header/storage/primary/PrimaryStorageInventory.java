// Stand-in for the host server's primary storage inventory.
package org.fenlario.header.storage.primary;

import java.io.Serializable;

public class PrimaryStorageInventory implements Serializable {
    private String uuid;
    private String name;
    private String description;
    private String zoneUuid;
    private String url;
    private String type;
    private String state;
    private String status;

    public static PrimaryStorageInventory valueOf(PrimaryStorageVO vo) {
        PrimaryStorageInventory inv = new PrimaryStorageInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.description = vo.getDescription();
        inv.zoneUuid = vo.getZoneUuid();
        inv.url = vo.getUrl();
        inv.type = vo.getType();
        inv.state = vo.getState();
        inv.status = vo.getStatus();
        return inv;
    }

    public String getUuid() {
        return uuid;
    }
}
