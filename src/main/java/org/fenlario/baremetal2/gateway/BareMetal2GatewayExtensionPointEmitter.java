/*
 * Fans gateway attach and detach lifecycle events out to every registered attach or detach
 * extension. Each emit method converts the gateway VO to an inventory once and hands that same
 * object and the cluster uuid to each extension in turn. The extension lists are filled only in
 * start(), so start must run before any emit method is called. The pre methods are the only ones
 * that can abort the operation; the others go through CollectionUtils.safeForEach.
 */
package org.fenlario.baremetal2.gateway;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.BareMetal2Exception;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.header.Component;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2GatewayExtensionPointEmitter implements Component {
    private static final CLogger logger = Utils.getLogger(BareMetal2GatewayExtensionPointEmitter.class);

    @Autowired
    private PluginRegistry pluginRgty;

    /**
     * Null until start() runs populateExtensions.
     */
    private List<BareMetal2GatewayAttachExtensionPoint> attachExts;
    private List<BareMetal2GatewayDetachExtensionPoint> detachExts;

    /**
     * Veto check: the first extension that throws BareMetal2Exception ends the loop, and later
     * extensions are never consulted.
     */
    void preAttach(BareMetal2GatewayVO vo, String clusterUuid) throws BareMetal2Exception {
        BareMetal2GatewayInventory inv = BareMetal2GatewayInventory.valueOf(vo);
        for (BareMetal2GatewayAttachExtensionPoint ext : attachExts) {
            try {
                ext.preAttachGateway(inv, clusterUuid);
            } catch (BareMetal2Exception e) {
                logger.debug(String.format("%s refused to attach baremetal2 gateway[uuid:%s] to cluster[uuid:%s], because %s",
                        ext.getClass().getName(), inv.getUuid(), clusterUuid, e.getMessage()));
                // Rethrown so the caller can refuse the attach; the debug line records which
                // extension refused.
                throw e;
            } catch (Exception e) {
                // Any other exception is only logged, and the loop moves on to the next extension.
                logger.warn("Exception happened when calling preAttachGateway of BareMetal2GatewayAttachExtensionPoint", e);
            }
        }
    }

    void beforeAttach(BareMetal2GatewayVO vo, String clusterUuid) {
        BareMetal2GatewayInventory inv = BareMetal2GatewayInventory.valueOf(vo);
        CollectionUtils.safeForEach(attachExts, ext -> ext.beforeAttachGateway(inv, clusterUuid));
    }

    void failToAttach(BareMetal2GatewayVO vo, String clusterUuid) {
        BareMetal2GatewayInventory inv = BareMetal2GatewayInventory.valueOf(vo);
        CollectionUtils.safeForEach(attachExts, ext -> ext.failToAttachGateway(inv, clusterUuid));
    }


    void afterAttach(BareMetal2GatewayVO vo, String clusterUuid) {
        BareMetal2GatewayInventory inv = BareMetal2GatewayInventory.valueOf(vo);
        CollectionUtils.safeForEach(attachExts, ext -> ext.afterAttachGateway(inv, clusterUuid));
    }


    /**
     * Mirrors preAttach for detach: a BareMetal2Exception vetoes the detach, and other exceptions
     * are logged and skipped.
     */
    void preDetach(BareMetal2GatewayVO vo, String clusterUuid) throws BareMetal2Exception {
        BareMetal2GatewayInventory inv = BareMetal2GatewayInventory.valueOf(vo);
        for (BareMetal2GatewayDetachExtensionPoint ext : detachExts) {
            try {
                ext.preDetachGateway(inv, clusterUuid);
            } catch (BareMetal2Exception e) {
                logger.debug(String.format("%s refused to detach baremetal2 gateway[uuid:%s] from cluster[uuid:%s], because %s",
                        ext.getClass().getName(), inv.getUuid(), clusterUuid, e.getMessage()));
                throw e;
            } catch (Exception e) {
                logger.warn("Exception happened when calling preDetachGateway of BareMetal2GatewayDetachExtensionPoint", e);
            }
        }
    }

    void beforeDetach(BareMetal2GatewayVO vo, String clusterUuid) {
        BareMetal2GatewayInventory inv = BareMetal2GatewayInventory.valueOf(vo);
        CollectionUtils.safeForEach(detachExts, ext -> ext.beforeDetachGateway(inv, clusterUuid));
    }

    void failToDetach(BareMetal2GatewayVO vo, String clusterUuid) {
        BareMetal2GatewayInventory inv = BareMetal2GatewayInventory.valueOf(vo);
        CollectionUtils.safeForEach(detachExts, ext -> ext.failToDetachGateway(inv, clusterUuid));
    }

    void afterDetach(BareMetal2GatewayVO vo, String clusterUuid) {
        BareMetal2GatewayInventory inv = BareMetal2GatewayInventory.valueOf(vo);
        CollectionUtils.safeForEach(detachExts, ext -> ext.afterDetachGateway(inv, clusterUuid));
    }

    @Override
    public boolean start() {
        // Extensions are looked up once here; any registered afterwards are not seen.
        populateExtensions();
        return true;
    }

    private void populateExtensions() {
        attachExts = pluginRgty.getExtensionList(BareMetal2GatewayAttachExtensionPoint.class);
        detachExts = pluginRgty.getExtensionList(BareMetal2GatewayDetachExtensionPoint.class);
    }

    @Override
    public boolean stop() {
        return true;
    }
}
