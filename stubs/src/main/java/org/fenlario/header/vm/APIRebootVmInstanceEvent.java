// Stand-in for the host server's APIRebootVmInstanceEvent: carries the VM after the operation.
package org.fenlario.header.vm;

import org.fenlario.header.message.APIEvent;

public class APIRebootVmInstanceEvent extends APIEvent {
    private VmInstanceInventory inventory;

    public APIRebootVmInstanceEvent() {
    }

    public APIRebootVmInstanceEvent(String apiId) {
        super(apiId);
    }

    public void setInventory(VmInstanceInventory inventory) {
        this.inventory = inventory;
    }
}
