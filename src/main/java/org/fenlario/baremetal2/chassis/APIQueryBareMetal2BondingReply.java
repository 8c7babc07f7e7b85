/*
 * Carries the matches of a bonding query. RestResponse(allTo) maps the inventories list to the
 * response body.
 */
package org.fenlario.baremetal2.chassis;

import java.util.Collections;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIQueryBareMetal2BondingReply extends APIQueryReply {
    /**
     * Null until set. setInventories keeps the caller's list reference rather than a copy.
     */
    private List<BareMetal2BondingInventory> inventories;

    /**
     * Sample reply with one BareMetal2BondingInventory sample in an immutable singleton list.
     */
    public static APIQueryBareMetal2BondingReply __example__() {
        APIQueryBareMetal2BondingReply reply = new APIQueryBareMetal2BondingReply();
        reply.setInventories(Collections.singletonList(BareMetal2BondingInventory.__example__()));
        return reply;
    }

    public List<BareMetal2BondingInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<BareMetal2BondingInventory> inventories) {
        this.inventories = inventories;
    }
}
