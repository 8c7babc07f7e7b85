/*
 * Hooks around a provision network update, each given the network's inventory; only the pre hook
 * declares BareMetal2Exception.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.baremetal2.BareMetal2Exception;

public interface BareMetal2ProvisionNetworkUpdateExtensionPoint {
    void preUpdateProvisionNetwork(BareMetal2ProvisionNetworkInventory inv) throws BareMetal2Exception;
    void beforeUpdateProvisionNetwork(BareMetal2ProvisionNetworkInventory inv);
    void afterUpdateProvisionNetwork(BareMetal2ProvisionNetworkInventory inv);
}
