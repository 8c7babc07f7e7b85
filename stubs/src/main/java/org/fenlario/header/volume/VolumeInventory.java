// Stand-in for the host server's volume inventory.
package org.fenlario.header.volume;

import java.io.Serializable;
import java.sql.Timestamp;

public class VolumeInventory implements Serializable {
    private String uuid;
    private String name;
    private String description;
    private String primaryStorageUuid;
    private String vmInstanceUuid;
    private String diskOfferingUuid;
    private String rootImageUuid;
    private String installPath;
    private String type;
    private String state;
    private String status;
    private Long size;
    private Long actualSize;
    private Integer deviceId;
    private String format;
    private Boolean isShareable;
    private String protocol;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public static VolumeInventory valueOf(VolumeVO vo) {
        VolumeInventory inv = new VolumeInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.description = vo.getDescription();
        inv.primaryStorageUuid = vo.getPrimaryStorageUuid();
        inv.vmInstanceUuid = vo.getVmInstanceUuid();
        inv.diskOfferingUuid = vo.getDiskOfferingUuid();
        inv.rootImageUuid = vo.getRootImageUuid();
        inv.installPath = vo.getInstallPath();
        inv.type = vo.getType() == null ? null : vo.getType().toString();
        inv.state = vo.getState() == null ? null : vo.getState().toString();
        inv.status = vo.getStatus() == null ? null : vo.getStatus().toString();
        inv.size = vo.getSize();
        inv.actualSize = vo.getActualSize();
        inv.deviceId = vo.getDeviceId();
        inv.format = vo.getFormat();
        inv.isShareable = vo.isShareable();
        inv.protocol = vo.getProtocol();
        inv.createDate = vo.getCreateDate();
        inv.lastOpDate = vo.getLastOpDate();
        return inv;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPrimaryStorageUuid() {
        return primaryStorageUuid;
    }

    public String getInstallPath() {
        return installPath;
    }

    public String getType() {
        return type;
    }

    public boolean isShareable() {
        return isShareable != null && isShareable;
    }

    public String getProtocol() {
        return protocol;
    }
}
