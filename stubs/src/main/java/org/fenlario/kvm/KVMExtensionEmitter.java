// Stand-in for the host server's caller of KVM extensions; no KVM volume extensions exist in the stand-in host, so there is nobody to tell.
package org.fenlario.kvm;

import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.volume.VolumeInventory;

public class KVMExtensionEmitter {
    public void afterDetachVolume(KVMHostInventory host, VmInstanceInventory vm, VolumeInventory volume, KVMAgentCommands.DetachDataVolumeCmd cmd) {
    }
}
