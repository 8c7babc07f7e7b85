/*
 * Reply to the chassis offering query, holding the matching offering inventories, which the REST
 * annotation maps to the whole response body.
 */
package org.fenlario.baremetal2.configuration;

import java.util.Collections;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIQueryBareMetal2ChassisOfferingReply extends APIQueryReply {
    private List<BareMetal2ChassisOfferingInventory> inventories;

    public static APIQueryBareMetal2ChassisOfferingReply __example__() {
        APIQueryBareMetal2ChassisOfferingReply reply = new APIQueryBareMetal2ChassisOfferingReply();
        // The sample reply wraps one example inventory in an immutable singleton list.
        reply.setInventories(Collections.singletonList(BareMetal2ChassisOfferingInventory.__example__()));
        return reply;
    }

    public List<BareMetal2ChassisOfferingInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<BareMetal2ChassisOfferingInventory> inventories) {
        this.inventories = inventories;
    }
}
