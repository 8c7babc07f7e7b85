// Stand-in for the host server's per-host side of one external primary storage: making volumes usable on a host.
package org.fenlario.header.storage.addon.primary;

import org.fenlario.header.core.Completion;
import org.fenlario.header.host.HostInventory;

public interface PrimaryStorageNodeSvc {
    void activate(BaseVolumeInfo volume, HostInventory host, boolean shareable, Completion completion);

    void deactivate(BaseVolumeInfo volume, HostInventory host, boolean shareable, Completion completion);

    String getActivePath(BaseVolumeInfo volume, HostInventory host, boolean shareable);
}
