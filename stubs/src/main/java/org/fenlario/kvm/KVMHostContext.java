// Stand-in for the host server's connection data of a KVM host: its inventory and the base URL of its agent.
package org.fenlario.kvm;

public class KVMHostContext {
    private KVMHostInventory inventory;
    private String baseUrl;

    public void setInventory(KVMHostInventory inventory) {
        this.inventory = inventory;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
