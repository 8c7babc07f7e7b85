// Stand-in for the host server's extension point called when a VM's default L3 network changes.
package org.fenlario.header.vm;


public interface VmDefaultL3NetworkChangedExtensionPoint {
    void vmDefaultL3NetworkChanged(VmInstanceInventory vm, String oldDefaultL3Uuid, String newDefaultL3Uuid);
}
