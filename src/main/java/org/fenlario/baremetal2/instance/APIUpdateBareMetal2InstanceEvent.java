/*
 * Carries the reply to an update request; the REST layer maps the whole response body onto the
 * inventory field, which describes the instance.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIUpdateBareMetal2InstanceEvent extends APIEvent {
    private BareMetal2InstanceInventory inventory;

    public APIUpdateBareMetal2InstanceEvent(){
    }

    /**
     * Binds the event to the id of the API call it answers.
     */
    public APIUpdateBareMetal2InstanceEvent(String apiId){
        super(apiId);
    }

    /**
     * Builds a sample reply whose inventory comes from the inventory's own example.
     */
    public static APIUpdateBareMetal2InstanceEvent __example__() {
        APIUpdateBareMetal2InstanceEvent event = new APIUpdateBareMetal2InstanceEvent();
        BareMetal2InstanceInventory inventory = BareMetal2InstanceInventory.__example__();
        event.setInventory(inventory);
        return event;
    }

    public BareMetal2InstanceInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2InstanceInventory inventory) {
        this.inventory = inventory;
    }
}
