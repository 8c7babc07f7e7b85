// Stand-in for the host server's host inventory, built from a HostVO.
package org.fenlario.header.host;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HostInventory implements Serializable {
    private String zoneUuid;
    private String name;
    private String uuid;
    private String clusterUuid;
    private String description;
    private String managementIp;
    private String hypervisorType;
    private String architecture;
    private String state;
    private String status;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public HostInventory() {
    }

    protected HostInventory(HostVO vo) {
        this.setZoneUuid(vo.getZoneUuid());
        this.setName(vo.getName());
        this.setUuid(vo.getUuid());
        this.setClusterUuid(vo.getClusterUuid());
        this.setDescription(vo.getDescription());
        this.setManagementIp(vo.getManagementIp());
        this.setHypervisorType(vo.getHypervisorType());
        this.setArchitecture(vo.getArchitecture());
        this.setState(vo.getState() == null ? null : vo.getState().toString());
        this.setStatus(vo.getStatus() == null ? null : vo.getStatus().toString());
        this.setCreateDate(vo.getCreateDate());
        this.setLastOpDate(vo.getLastOpDate());
    }

    public static HostInventory valueOf(HostVO vo) {
        return new HostInventory(vo);
    }

    public static List<HostInventory> valueOf(Collection<HostVO> vos) {
        List<HostInventory> invs = new ArrayList<>(vos.size());
        for (HostVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

    public String getName() {
        return name;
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

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setManagementIp(String managementIp) {
        this.managementIp = managementIp;
    }

    public String getHypervisorType() {
        return hypervisorType;
    }

    public void setHypervisorType(String hypervisorType) {
        this.hypervisorType = hypervisorType;
    }

    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }
}
