/*
 * Reuses the KVM host-connection L2 network extension unchanged, except that it reports the
 * baremetal2 hypervisor type.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.host.HypervisorType;
import org.fenlario.kvm.KVMHostConnectionReestablishExtensionForL2Network;

public class BareMetal2GatewayConnectExtensionForL2Network extends KVMHostConnectionReestablishExtensionForL2Network {
    @Override
    public HypervisorType getHypervisorTypeForReestablishExtensionPoint() {
        return HypervisorType.valueOf("baremetal2");
    }
}
