// Stand-in for the host server's host allocation request, as the allocator filters read it.
package org.fenlario.header.allocator;

import org.fenlario.header.vm.VmInstanceInventory;

public class HostAllocatorSpec {
    private VmInstanceInventory vmInstance;

    public VmInstanceInventory getVmInstance() {
        return vmInstance;
    }
}
