// Stand-in for the host server's registry of external primary storage services: the vendor
// factories (beans) by identity, and the services of each stored external primary storage.
package org.fenlario.storage.addon.primary;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.Component;
import org.fenlario.header.storage.addon.primary.ExternalPrimaryStorageVO;
import org.fenlario.header.storage.addon.primary.PrimaryStorageControllerSvc;
import org.fenlario.header.storage.addon.primary.PrimaryStorageNodeSvc;
import org.springframework.beans.factory.annotation.Autowired;

public class ExternalPrimaryStorageFactory implements Component {
    @Autowired
    private PluginRegistry pluginRgty;
    @Autowired
    private DatabaseFacade dbf;

    public final Map<String, BlockExternalPrimaryStorageFactory> blockExternalPrimaryStorageFactories = new HashMap<>();

    private BlockExternalPrimaryStorageFactory factoryOf(ExternalPrimaryStorageVO vo) {
        return vo == null ? null : blockExternalPrimaryStorageFactories.get(vo.getIdentity());
    }

    // null when the primary storage is not external or no vendor factory serves it
    public PrimaryStorageControllerSvc getControllerSvc(String primaryStorageUuid) {
        ExternalPrimaryStorageVO vo = dbf.findByUuid(primaryStorageUuid, ExternalPrimaryStorageVO.class);
        BlockExternalPrimaryStorageFactory factory = factoryOf(vo);
        return factory == null ? null : factory.buildControllerSvc(vo);
    }

    public PrimaryStorageNodeSvc getNodeSvc(String primaryStorageUuid) {
        ExternalPrimaryStorageVO vo = dbf.findByUuid(primaryStorageUuid, ExternalPrimaryStorageVO.class);
        BlockExternalPrimaryStorageFactory factory = factoryOf(vo);
        return factory == null ? null : factory.buildNodeSvc(vo);
    }

    @Override
    public boolean start() {
        for (BlockExternalPrimaryStorageFactory f : pluginRgty.getExtensionList(BlockExternalPrimaryStorageFactory.class)) {
            blockExternalPrimaryStorageFactories.put(f.getIdentity(), f);
        }
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
