// Stand-in for the host server's data handed to the KVM connect extensions.
package org.fenlario.kvm;

public class KVMHostConnectedContext {
    private KVMHostInventory inventory;
    private boolean newAddedHost;

    public KVMHostInventory getInventory() {
        return inventory;
    }

    public void setInventory(KVMHostInventory inventory) {
        this.inventory = inventory;
    }

    public void setNewAddedHost(boolean newAddedHost) {
        this.newAddedHost = newAddedHost;
    }
}
