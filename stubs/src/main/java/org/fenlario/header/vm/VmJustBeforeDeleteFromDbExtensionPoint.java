// Stand-in for the host server's extension point called just before a VM row is deleted (expunge).
package org.fenlario.header.vm;


public interface VmJustBeforeDeleteFromDbExtensionPoint {
    void vmJustBeforeDeleteFromDb(VmInstanceInventory inv);
}
