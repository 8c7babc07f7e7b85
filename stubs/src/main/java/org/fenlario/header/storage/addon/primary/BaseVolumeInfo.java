// Stand-in for the host server's volume description handed to external primary storage services.
package org.fenlario.header.storage.addon.primary;

import org.fenlario.header.volume.VolumeInventory;

public class BaseVolumeInfo {
    private String uuid;
    private String primaryStorageUuid;
    private String installPath;
    private String protocol;
    private boolean shareable;

    public static BaseVolumeInfo valueOf(VolumeInventory vol) {
        BaseVolumeInfo info = new BaseVolumeInfo();
        info.uuid = vol.getUuid();
        info.primaryStorageUuid = vol.getPrimaryStorageUuid();
        info.installPath = vol.getInstallPath();
        info.protocol = vol.getProtocol();
        info.shareable = vol.isShareable();
        return info;
    }

    public String getPrimaryStorageUuid() {
        return primaryStorageUuid;
    }

    public boolean isShareable() {
        return shareable;
    }
}
