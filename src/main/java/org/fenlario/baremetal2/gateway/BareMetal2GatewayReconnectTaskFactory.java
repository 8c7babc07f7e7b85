package org.fenlario.baremetal2.gateway;

import org.fenlario.kvm.KVMHostReconnectTaskFactory;

/**
 * Host reconnect task factory for baremetal2 gateway hosts.
 */
public class BareMetal2GatewayReconnectTaskFactory extends KVMHostReconnectTaskFactory {
    @Override
    public String getHypervisorType() {
        // Returned as a plain string; must equal the type name used by the gateway L2 VLAN
        // backend.
        return "baremetal2";
    }
}
