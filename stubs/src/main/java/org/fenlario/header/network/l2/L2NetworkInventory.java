// Stand-in for the host server's L2 network inventory, built from an L2NetworkVO.
package org.fenlario.header.network.l2;

import java.io.Serializable;
import java.sql.Timestamp;

public class L2NetworkInventory implements Serializable {
    private String uuid;
    private String name;
    private String description;
    private String zoneUuid;
    private String physicalInterface;
    private String type;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public static L2NetworkInventory valueOf(L2NetworkVO vo) {
        L2NetworkInventory inv = new L2NetworkInventory();
        inv.setUuid(vo.getUuid());
        inv.setName(vo.getName());
        inv.setDescription(vo.getDescription());
        inv.setZoneUuid(vo.getZoneUuid());
        inv.setPhysicalInterface(vo.getPhysicalInterface());
        inv.setType(vo.getType());
        inv.setCreateDate(vo.getCreateDate());
        inv.setLastOpDate(vo.getLastOpDate());
        return inv;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

    public void setPhysicalInterface(String physicalInterface) {
        this.physicalInterface = physicalInterface;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }
}
