// Stand-in for the host server's record of a VM that a cascade deletes.
package org.fenlario.header.vm;

public class VmDeletionStruct {
    private VmInstanceInventory inventory;

    public VmInstanceInventory getInventory() {
        return inventory;
    }

    public void setInventory(VmInstanceInventory inventory) {
        this.inventory = inventory;
    }
}
