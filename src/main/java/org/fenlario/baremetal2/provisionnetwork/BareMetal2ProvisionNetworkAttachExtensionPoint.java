/*
 * Declares hooks for attaching a provision network to a cluster: a pre-check declared to throw
 * BareMetal2Exception, then before, failure and after callbacks, each given the network inventory
 * and the cluster uuid.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.baremetal2.BareMetal2Exception;

public interface BareMetal2ProvisionNetworkAttachExtensionPoint {
    void preAttachProvisionNetwork(BareMetal2ProvisionNetworkInventory network, String clusterUuid) throws BareMetal2Exception;

    void beforeAttachProvisionNetwork(BareMetal2ProvisionNetworkInventory network, String clusterUuid);

    void failToAttachProvisionNetwork(BareMetal2ProvisionNetworkInventory network, String clusterUuid);

    void afterAttachProvisionNetwork(BareMetal2ProvisionNetworkInventory network, String clusterUuid);
}
