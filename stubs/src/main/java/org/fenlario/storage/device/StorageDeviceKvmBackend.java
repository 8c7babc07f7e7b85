// Stand-in for the host server's KVM backend of storage devices (SCSI LUNs passed to VMs).
package org.fenlario.storage.device;

import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.kvm.KVMAgentCommands;
import org.fenlario.kvm.KVMHostInventory;

public class StorageDeviceKvmBackend {
    public String getSupportHypervisorType() {
        return "KVM";
    }

    /**
     * Adds the VM's storage devices to its start command. The stand-in keeps no SCSI LUNs, so a VM
     * has none to add.
     */
    public void addAddon(KVMHostInventory host, VmInstanceSpec spec, KVMAgentCommands.StartVmCmd cmd) {
    }
}
