/*
 * Reuses the KVM storage-device backend under the "baremetal2" type and adds storage addons to a
 * VM start command only on hosts of that type.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.kvm.KVMAgentCommands;
import org.fenlario.kvm.KVMHostInventory;
import org.fenlario.storage.device.StorageDeviceKvmBackend;

public class StorageDeviceGatewayBackend extends StorageDeviceKvmBackend {
    @Override
    public String getSupportHypervisorType() {
        return "baremetal2";
    }

    @Override
    public void addAddon(KVMHostInventory host, VmInstanceSpec spec, KVMAgentCommands.StartVmCmd cmd) {
        // For any other hypervisor type the start command is left unchanged, with no
        // storage-device addon added.
        if ("baremetal2".equals(host.getHypervisorType()))
            super.addAddon(host, spec, cmd);
    }
}
