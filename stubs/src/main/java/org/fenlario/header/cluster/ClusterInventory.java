// Stand-in for the host server's cluster inventory, built from a ClusterVO.
package org.fenlario.header.cluster;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClusterInventory implements Serializable {
    private String name;
    private String uuid;
    private String description;
    private String state;
    private String hypervisorType;
    private Timestamp createDate;
    private Timestamp lastOpDate;
    private String zoneUuid;
    private String type;
    private String architecture;

    public static ClusterInventory valueOf(ClusterVO vo) {
        ClusterInventory inv = new ClusterInventory();
        inv.setName(vo.getName());
        inv.setUuid(vo.getUuid());
        inv.setDescription(vo.getDescription());
        inv.setState(vo.getState() == null ? null : vo.getState().toString());
        inv.setHypervisorType(vo.getHypervisorType());
        inv.setCreateDate(vo.getCreateDate());
        inv.setLastOpDate(vo.getLastOpDate());
        inv.setZoneUuid(vo.getZoneUuid());
        inv.setType(vo.getType());
        inv.setArchitecture(vo.getArchitecture());
        return inv;
    }

    public static List<ClusterInventory> valueOf(Collection<ClusterVO> vos) {
        List<ClusterInventory> invs = new ArrayList<>(vos.size());
        for (ClusterVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setHypervisorType(String hypervisorType) {
        this.hypervisorType = hypervisorType;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }
}
