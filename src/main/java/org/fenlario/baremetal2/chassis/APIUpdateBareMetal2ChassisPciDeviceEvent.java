/*
 * Holds the outcome of a chassis PCI device update: one PCI device inventory, which
 * RestResponse(allTo) maps as the whole response body.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIUpdateBareMetal2ChassisPciDeviceEvent extends APIEvent {
    @NoLogging(behavior = NoLogging.Behavior.Auto)
    private BareMetal2ChassisPciDeviceInventory inventory;

    public APIUpdateBareMetal2ChassisPciDeviceEvent() {
    }

    /**
     * Forwards apiId to APIEvent. The no-argument form leaves it unset.
     */
    public APIUpdateBareMetal2ChassisPciDeviceEvent(String apiId) {
        super(apiId);
    }

    /**
     * The sample inventory has only its name set, to "test". Every other field keeps the default
     * from the no-argument constructor.
     */
    public static APIUpdateBareMetal2ChassisPciDeviceEvent __example__() {
        APIUpdateBareMetal2ChassisPciDeviceEvent event = new APIUpdateBareMetal2ChassisPciDeviceEvent();
        BareMetal2ChassisPciDeviceInventory inv = new BareMetal2ChassisPciDeviceInventory();
        inv.setName("test");
        event.setInventory(inv);
        return event;
    }

    public BareMetal2ChassisPciDeviceInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2ChassisPciDeviceInventory inventory) {
        this.inventory = inventory;
    }
}
