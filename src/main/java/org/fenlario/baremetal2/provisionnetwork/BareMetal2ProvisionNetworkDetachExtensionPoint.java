/*
 * Hooks that plugins implement around detaching a provision network from a cluster, with stages to
 * veto, prepare, report failure and finish, each given the network inventory and cluster uuid.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.baremetal2.BareMetal2Exception;

public interface BareMetal2ProvisionNetworkDetachExtensionPoint {
    /**
     * A BareMetal2Exception thrown here stops the detach: the emitter logs it, rethrows it and
     * calls no later extensions.
     */
    void preDetachProvisionNetwork(BareMetal2ProvisionNetworkInventory inv, String clusterUuid) throws BareMetal2Exception;
    void beforeDetachProvisionNetwork(BareMetal2ProvisionNetworkInventory inv, String clusterUuid);
    void failToDetachProvisionNetwork(BareMetal2ProvisionNetworkInventory inv, String clusterUuid);
    void afterDetachProvisionNetwork(BareMetal2ProvisionNetworkInventory inv, String clusterUuid);
}
