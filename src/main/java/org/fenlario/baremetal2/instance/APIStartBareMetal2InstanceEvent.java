/*
 * Carries the reply to a start request; the REST layer maps the whole response body onto the
 * inventory field, which describes the instance.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIStartBareMetal2InstanceEvent extends APIEvent {
    private BareMetal2InstanceInventory inventory;

    public APIStartBareMetal2InstanceEvent(){
    }

    /**
     * Binds the event to the id of the API call it answers.
     */
    public APIStartBareMetal2InstanceEvent(String apiId){
        super(apiId);
    }

    /**
     * Builds a sample reply whose inventory comes from the inventory's own example.
     */
    public static APIStartBareMetal2InstanceEvent __example__() {
        APIStartBareMetal2InstanceEvent event = new APIStartBareMetal2InstanceEvent();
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
