/*
 * Carries the matches of a bonding NIC reference query. RestResponse(allTo) sends the inventories
 * list as the response body.
 */
package org.fenlario.baremetal2.chassis;

import java.util.Collections;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIQueryBareMetal2BondingNicRefReply extends APIQueryReply {
    /**
     * Stays null until setInventories is called. The setter stores the given list reference
     * without copying it.
     */
    private List<BareMetal2BondingNicRefInventory> inventories;

    /**
     * Sample reply that wraps the inventory's own sample in an immutable one-element list.
     */
    public static APIQueryBareMetal2BondingNicRefReply __example__() {
        APIQueryBareMetal2BondingNicRefReply reply = new APIQueryBareMetal2BondingNicRefReply();
        reply.setInventories(Collections.singletonList(BareMetal2BondingNicRefInventory.__example__()));
        return reply;
    }

    public List<BareMetal2BondingNicRefInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<BareMetal2BondingNicRefInventory> inventories) {
        this.inventories = inventories;
    }
}
