/*
 * Hooks that plugins implement to vet and observe the deletion of a provision network; the
 * extension emitter calls them in pre, before and after stages.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.baremetal2.BareMetal2Exception;

public interface BareMetal2ProvisionNetworkDeleteExtensionPoint {
    /**
     * Throwing BareMetal2Exception vetoes the deletion; the emitter rethrows it and skips the
     * remaining extensions.
     */
    void preDeleteProvisionNetwork(BareMetal2ProvisionNetworkInventory inv) throws BareMetal2Exception;
    void beforeDeleteProvisionNetwork(BareMetal2ProvisionNetworkInventory inv);
    void afterDeleteProvisionNetwork(BareMetal2ProvisionNetworkInventory inv);
}
