/*
 * Reuses the shared-block KVM factory unchanged, registered under the "baremetal2" hypervisor
 * type.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.storage.primary.sharedblock.SharedBlockKvmFactory;

public class SharedBlockGatewayFactory extends SharedBlockKvmFactory {
    @Override
    public String getHypervisorType() {
        return "baremetal2";
    }
}
