// Stand-in for the host server's extension called after the VM states of a KVM host were synchronized.
package org.fenlario.kvm;

import java.util.Map;
import java.util.Set;

import org.fenlario.header.host.HostInventory;
import org.fenlario.header.vm.VmInstanceState;

public interface KvmVmSyncExtensionPoint {
    void afterVmSync(HostInventory host, Map<String, VmInstanceState> states, Set<String> vmsToSkipSetHostSide);
}
