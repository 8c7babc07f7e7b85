// Stand-in for the host server's L3 network inventory, built from an L3NetworkVO.
package org.fenlario.header.network.l3;

import java.io.Serializable;
import java.sql.Timestamp;

public class L3NetworkInventory implements Serializable {
    private String uuid;
    private String name;
    private String description;
    private String type;
    private String zoneUuid;
    private String l2NetworkUuid;
    private Integer ipVersion;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public static L3NetworkInventory valueOf(L3NetworkVO vo) {
        L3NetworkInventory inv = new L3NetworkInventory();
        inv.setUuid(vo.getUuid());
        inv.setName(vo.getName());
        inv.setDescription(vo.getDescription());
        inv.setType(vo.getType());
        inv.setZoneUuid(vo.getZoneUuid());
        inv.setL2NetworkUuid(vo.getL2NetworkUuid());
        inv.setIpVersion(vo.getIpVersion());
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

    public void setType(String type) {
        this.type = type;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

    public void setL2NetworkUuid(String l2NetworkUuid) {
        this.l2NetworkUuid = l2NetworkUuid;
    }

    public void setIpVersion(Integer ipVersion) {
        this.ipVersion = ipVersion;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }
}
