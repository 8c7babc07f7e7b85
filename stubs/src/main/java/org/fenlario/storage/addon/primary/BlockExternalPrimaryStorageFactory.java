// Stand-in for the host server's factory of one block storage vendor's external primary storage services.
package org.fenlario.storage.addon.primary;

import org.fenlario.header.storage.addon.primary.BaseVolumeInfo;
import org.fenlario.header.storage.addon.primary.ExternalPrimaryStorageVO;
import org.fenlario.header.storage.addon.primary.PrimaryStorageControllerSvc;
import org.fenlario.header.storage.addon.primary.PrimaryStorageNodeSvc;

public interface BlockExternalPrimaryStorageFactory {
    String getIdentity();

    PrimaryStorageControllerSvc buildControllerSvc(ExternalPrimaryStorageVO vo);

    PrimaryStorageNodeSvc buildNodeSvc(ExternalPrimaryStorageVO vo);

    String getVolumeLunId(String installPath);

    void activeIscsiVolume(String clientIqn, BaseVolumeInfo volume, boolean shareable);
}
