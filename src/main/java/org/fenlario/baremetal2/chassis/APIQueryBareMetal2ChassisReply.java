/*
 * Carries chassis query results. RestResponse(allTo) sends the inventories list as the whole
 * response body.
 */
package org.fenlario.baremetal2.chassis;

import java.util.Collections;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIQueryBareMetal2ChassisReply extends APIQueryReply {
    /**
     * Null until setInventories stores the caller's list reference, which is kept without copying.
     */
    private List<BareMetal2ChassisInventory> inventories;

    /**
     * Sample reply holding the chassis inventory sample in an immutable one-element list.
     */
    public static APIQueryBareMetal2ChassisReply __example__() {
        APIQueryBareMetal2ChassisReply reply = new APIQueryBareMetal2ChassisReply();
        reply.setInventories(Collections.singletonList(BareMetal2ChassisInventory.__example__()));
        return reply;
    }

    public List<BareMetal2ChassisInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<BareMetal2ChassisInventory> inventories) {
        this.inventories = inventories;
    }
}
