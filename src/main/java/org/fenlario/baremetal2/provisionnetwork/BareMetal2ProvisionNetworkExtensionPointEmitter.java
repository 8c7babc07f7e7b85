/*
 * Sends provision network lifecycle events out to every plugin extension registered for attach,
 * detach, update and delete. start loads the four extension lists from the plugin registry, and
 * each emit method walks the matching list in the order the registry returned it. The pre methods
 * act as vetoes: a BareMetal2Exception from any extension is logged at debug and rethrown, ending
 * the walk, while any other exception is logged as a warning and the loop goes on. The before,
 * fail and after methods pass their calls to CollectionUtils.safeForEach and declare no checked
 * exception. The four lists are shared state and must be filled by start before any emit method
 * runs.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.BareMetal2Exception;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.header.Component;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2ProvisionNetworkExtensionPointEmitter implements Component {
    private static final CLogger logger = Utils.getLogger(BareMetal2ProvisionNetworkExtensionPointEmitter.class);

    @Autowired
    private PluginRegistry pluginRgty;

    /**
     * Each of the four lists is null until populateExtensions runs; the pre methods loop over them
     * with for-each, so a call before start throws NullPointerException.
     */
    private List<BareMetal2ProvisionNetworkAttachExtensionPoint> attachExts;
    private List<BareMetal2ProvisionNetworkDetachExtensionPoint> detachExts;
    private List<BareMetal2ProvisionNetworkUpdateExtensionPoint> updateExts;
    private List<BareMetal2ProvisionNetworkDeleteExtensionPoint> deleteExts;

    /**
     * Builds one inventory from the VO and gives that same object to every extension in turn.
     * Example with three extensions: if the second throws BareMetal2Exception, the first has
     * already run, the third is never called and the exception reaches the caller.
     */
    void preAttach(BareMetal2ProvisionNetworkVO vo, String clusterUuid) throws BareMetal2Exception {
        BareMetal2ProvisionNetworkInventory inv = BareMetal2ProvisionNetworkInventory.valueOf(vo);
        for (BareMetal2ProvisionNetworkAttachExtensionPoint ext : attachExts) {
            try {
                ext.preAttachProvisionNetwork(inv, clusterUuid);
            } catch (BareMetal2Exception e) {
                logger.debug(String.format("%s refused to attach baremetal2 provision network[uuid:%s] to cluster[uuid:%s], because %s",
                        ext.getClass().getName(), inv.getUuid(), clusterUuid, e.getMessage()));
                throw e;
            } catch (Exception e) {
                logger.warn("Exception happened when calling preAttachProvisionNetwork of BareMetal2ProvisionNetworkAttachExtensionPoint", e);
            }
        }
    }

    /**
     * Makes a fresh inventory from the VO and notifies each attach extension. Unlike preAttach, it
     * has no way to stop the attach.
     */
    void beforeAttach(BareMetal2ProvisionNetworkVO vo, String clusterUuid) {
        BareMetal2ProvisionNetworkInventory inv = BareMetal2ProvisionNetworkInventory.valueOf(vo);
        CollectionUtils.safeForEach(attachExts, ext -> ext.beforeAttachProvisionNetwork(inv, clusterUuid));
    }

    /**
     * Tells attach extensions that the attach failed, with the same inventory and cluster
     * arguments the earlier stages received.
     */
    void failToAttach(BareMetal2ProvisionNetworkVO vo, String clusterUuid) {
        BareMetal2ProvisionNetworkInventory inv = BareMetal2ProvisionNetworkInventory.valueOf(vo);
        CollectionUtils.safeForEach(attachExts, ext -> ext.failToAttachProvisionNetwork(inv, clusterUuid));
    }

    void afterAttach(BareMetal2ProvisionNetworkVO vo, String clusterUuid) {
        BareMetal2ProvisionNetworkInventory inv = BareMetal2ProvisionNetworkInventory.valueOf(vo);
        CollectionUtils.safeForEach(attachExts, ext -> ext.afterAttachProvisionNetwork(inv, clusterUuid));
    }

    /**
     * Same veto walk as preAttach, over the detach extensions: the first BareMetal2Exception
     * aborts the walk and is rethrown, while other exceptions are logged and skipped.
     */
    void preDetach(BareMetal2ProvisionNetworkVO vo, String clusterUuid) throws BareMetal2Exception {
        BareMetal2ProvisionNetworkInventory inv = BareMetal2ProvisionNetworkInventory.valueOf(vo);
        for (BareMetal2ProvisionNetworkDetachExtensionPoint ext : detachExts) {
            try {
                ext.preDetachProvisionNetwork(inv, clusterUuid);
            } catch (BareMetal2Exception e) {
                logger.debug(String.format("%s refused to detach baremetal2 provision network[uuid:%s] from cluster[uuid:%s], because %s",
                        ext.getClass().getName(), inv.getUuid(), clusterUuid, e.getMessage()));
                throw e;
            } catch (Exception e) {
                logger.warn("Exception happened when calling preDetachProvisionNetwork of BareMetal2ProvisionNetworkDetachExtensionPoint", e);
            }
        }
    }

    void beforeDetach(BareMetal2ProvisionNetworkVO vo, String clusterUuid) {
        BareMetal2ProvisionNetworkInventory inv = BareMetal2ProvisionNetworkInventory.valueOf(vo);
        CollectionUtils.safeForEach(detachExts, ext -> ext.beforeDetachProvisionNetwork(inv, clusterUuid));
    }

    void failToDetach(BareMetal2ProvisionNetworkVO vo, String clusterUuid) {
        BareMetal2ProvisionNetworkInventory inv = BareMetal2ProvisionNetworkInventory.valueOf(vo);
        CollectionUtils.safeForEach(detachExts, ext -> ext.failToDetachProvisionNetwork(inv, clusterUuid));
    }

    void afterDetach(BareMetal2ProvisionNetworkVO vo, String clusterUuid) {
        BareMetal2ProvisionNetworkInventory inv = BareMetal2ProvisionNetworkInventory.valueOf(vo);
        CollectionUtils.safeForEach(detachExts, ext -> ext.afterDetachProvisionNetwork(inv, clusterUuid));
    }

    /**
     * Takes an inventory directly instead of a VO, so the caller decides which state of the
     * network the extensions see. Otherwise it uses the same rule: rethrow BareMetal2Exception,
     * log the rest.
     */
    void preUpdate(BareMetal2ProvisionNetworkInventory inv) throws BareMetal2Exception {
        for (BareMetal2ProvisionNetworkUpdateExtensionPoint ext : updateExts) {
            try {
                ext.preUpdateProvisionNetwork(inv);
            } catch (BareMetal2Exception e) {
                logger.debug(String.format("%s refused to update baremetal2 provision network[uuid:%s], because %s",
                        ext.getClass().getName(), inv.getUuid(), e.getMessage()));
                throw e;
            } catch (Exception e) {
                logger.warn("Exception happened when calling preUpdateProvisionNetwork of BareMetal2ProvisionNetworkUpdateExtensionPoint", e);
            }
        }
    }

    void beforeUpdate(BareMetal2ProvisionNetworkInventory inv) {
        CollectionUtils.safeForEach(updateExts, ext -> ext.beforeUpdateProvisionNetwork(inv));
    }

    void afterUpdate(BareMetal2ProvisionNetworkInventory inv) {
        CollectionUtils.safeForEach(updateExts, ext -> ext.afterUpdateProvisionNetwork(inv));
    }

    /**
     * Veto walk for deletion; any extension can block it by throwing BareMetal2Exception, and the
     * extensions after it are then not consulted.
     */
    void preDelete(BareMetal2ProvisionNetworkInventory inv) throws BareMetal2Exception {
        for (BareMetal2ProvisionNetworkDeleteExtensionPoint ext : deleteExts) {
            try {
                ext.preDeleteProvisionNetwork(inv);
            } catch (BareMetal2Exception e) {
                logger.debug(String.format("%s refused to delete baremetal2 provision network[uuid:%s], because %s",
                        ext.getClass().getName(), inv.getUuid(), e.getMessage()));
                throw e;
            } catch (Exception e) {
                logger.warn("Exception happened when calling preDeleteProvisionNetwork of BareMetal2ProvisionNetworkDeleteExtensionPoint", e);
            }
        }
    }

    /**
     * Runs once the delete has passed preDelete; it only notifies and cannot stop the delete.
     */
    void beforeDelete(BareMetal2ProvisionNetworkInventory inv) {
        CollectionUtils.safeForEach(deleteExts, ext -> ext.beforeDeleteProvisionNetwork(inv));
    }

    void afterDelete(BareMetal2ProvisionNetworkInventory inv) {
        CollectionUtils.safeForEach(deleteExts, ext -> ext.afterDeleteProvisionNetwork(inv));
    }

    /**
     * Must run before any emit method, since it fills the lists they read; it always reports
     * success.
     */
    public boolean start() {
        populateExtensions();
        return true;
    }

    /**
     * Reads each list once; extensions the registry provides after this point are not seen until
     * it runs again.
     */
    private void populateExtensions() {
        attachExts = pluginRgty.getExtensionList(BareMetal2ProvisionNetworkAttachExtensionPoint.class);
        detachExts = pluginRgty.getExtensionList(BareMetal2ProvisionNetworkDetachExtensionPoint.class);
        updateExts = pluginRgty.getExtensionList(BareMetal2ProvisionNetworkUpdateExtensionPoint.class);
        deleteExts = pluginRgty.getExtensionList(BareMetal2ProvisionNetworkDeleteExtensionPoint.class);
    }

    /**
     * Releases nothing; the loaded lists stay in place.
     */
    public boolean stop() {
        return true;
    }
}
