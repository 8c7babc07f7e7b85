// Stand-in for the host server's caller of host extensions: the HostDeleteExtensionPoint beans around a host deletion.
package org.fenlario.compute.host;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.header.host.HostDeleteExtensionPoint;
import org.fenlario.header.host.HostException;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.host.HostStateEvent;
import org.fenlario.header.host.HostVO;

public class HostExtensionPointEmitter {
    @Autowired
    private PluginRegistry pluginRgty;

    /**
     * The stand-in host has no host state-change extensions, so no one can veto the change.
     */
    public void preChange(HostVO vo, HostStateEvent event) throws HostException {
    }

    public void preDelete(HostInventory inventory) throws HostException {
        for (HostDeleteExtensionPoint ext : pluginRgty.getExtensionList(HostDeleteExtensionPoint.class)) {
            ext.preDeleteHost(inventory);
        }
    }

    public void beforeDelete(HostInventory inventory) {
        for (HostDeleteExtensionPoint ext : pluginRgty.getExtensionList(HostDeleteExtensionPoint.class)) {
            ext.beforeDeleteHost(inventory);
        }
    }

    public void afterDelete(HostInventory inventory) {
        for (HostDeleteExtensionPoint ext : pluginRgty.getExtensionList(HostDeleteExtensionPoint.class)) {
            ext.afterDeleteHost(inventory);
        }
    }
}
