// Stand-in for the host server's APIStopVmInstanceEvent: carries the VM after the operation.
package org.fenlario.header.vm;

import org.fenlario.header.message.APIEvent;

public class APIStopVmInstanceEvent extends APIEvent {
    private VmInstanceInventory inventory;

    public APIStopVmInstanceEvent() {
    }

    public APIStopVmInstanceEvent(String apiId) {
        super(apiId);
    }

    public void setInventory(VmInstanceInventory inventory) {
        this.inventory = inventory;
    }
}
