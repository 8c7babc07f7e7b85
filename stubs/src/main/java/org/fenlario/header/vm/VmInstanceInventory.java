// Stand-in for the host server's VM inventory.
package org.fenlario.header.vm;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.search.Inventory;
import org.fenlario.header.volume.VolumeInventory;
import org.fenlario.header.volume.VolumeVO;

@Inventory(mappingVOClass = VmInstanceVO.class)
public class VmInstanceInventory implements Serializable {
    private String uuid;
    private String name;
    private String description;
    private String zoneUuid;
    private String clusterUuid;
    private String imageUuid;
    private String hostUuid;
    private String lastHostUuid;
    private String instanceOfferingUuid;
    private String rootVolumeUuid;
    private String platform;
    private String architecture;
    private String guestOsType;
    private String defaultL3NetworkUuid;
    private String type;
    private String hypervisorType;
    private Long memorySize;
    private Integer cpuNum;
    private Long cpuSpeed;
    private String allocatorStrategy;
    private Timestamp createDate;
    private Timestamp lastOpDate;
    private String state;
    private List<VolumeInventory> allVolumes = new ArrayList<>();
    private List<VmNicInventory> vmNics = new ArrayList<>();

    public VmInstanceInventory() {
    }

    public VmInstanceInventory(VmInstanceVO vo) {
        this.uuid = vo.getUuid();
        this.name = vo.getName();
        this.description = vo.getDescription();
        this.zoneUuid = vo.getZoneUuid();
        this.clusterUuid = vo.getClusterUuid();
        this.imageUuid = vo.getImageUuid();
        this.hostUuid = vo.getHostUuid();
        this.lastHostUuid = vo.getLastHostUuid();
        this.instanceOfferingUuid = vo.getInstanceOfferingUuid();
        this.rootVolumeUuid = vo.getRootVolumeUuid();
        this.platform = vo.getPlatform();
        this.architecture = vo.getArchitecture();
        this.guestOsType = vo.getGuestOsType();
        this.defaultL3NetworkUuid = vo.getDefaultL3NetworkUuid();
        this.type = vo.getType();
        this.hypervisorType = vo.getHypervisorType();
        this.memorySize = vo.getMemorySize();
        this.cpuNum = vo.getCpuNum();
        this.cpuSpeed = vo.getCpuSpeed();
        this.allocatorStrategy = vo.getAllocatorStrategy();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
        this.state = vo.getState() == null ? null : vo.getState().toString();
        if (vo.getAllVolumes() != null) {
            for (VolumeVO v : vo.getAllVolumes()) {
                allVolumes.add(VolumeInventory.valueOf(v));
            }
        }
        if (vo.getVmNics() != null) {
            for (VmNicVO n : vo.getVmNics()) {
                vmNics.add(VmNicInventory.valueOf(n));
            }
        }
    }

    public static VmInstanceInventory valueOf(VmInstanceVO vo) {
        return new VmInstanceInventory(vo);
    }

    public static List<VmInstanceInventory> valueOf(Collection<VmInstanceVO> vos) {
        List<VmInstanceInventory> invs = new ArrayList<>();
        for (VmInstanceVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    public VolumeInventory getRootVolume() {
        for (VolumeInventory v : allVolumes) {
            if (v.getUuid().equals(rootVolumeUuid)) {
                return v;
            }
        }
        return null;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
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

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public String getHostUuid() {
        return hostUuid;
    }

    public String getLastHostUuid() {
        return lastHostUuid;
    }

    public String getRootVolumeUuid() {
        return rootVolumeUuid;
    }

    public void setRootVolumeUuid(String rootVolumeUuid) {
        this.rootVolumeUuid = rootVolumeUuid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMemorySize(Long memorySize) {
        this.memorySize = memorySize;
    }

    public void setCpuNum(Integer cpuNum) {
        this.cpuNum = cpuNum;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<VolumeInventory> getAllVolumes() {
        return allVolumes;
    }

    public List<VmNicInventory> getVmNics() {
        return vmNics;
    }
}
