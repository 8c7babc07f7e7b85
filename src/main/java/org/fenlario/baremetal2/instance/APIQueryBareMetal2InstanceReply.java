/*
 * Query reply whose list of baremetal2 instance inventories becomes the whole REST response body.
 */
package org.fenlario.baremetal2.instance;

import java.util.Collections;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIQueryBareMetal2InstanceReply extends APIQueryReply {
    private List<BareMetal2InstanceInventory> inventories;

    /**
     * Sample reply holding a single example inventory.
     */
    public static APIQueryBareMetal2InstanceReply __example__() {
        APIQueryBareMetal2InstanceReply reply = new APIQueryBareMetal2InstanceReply();
        reply.setInventories(Collections.singletonList(BareMetal2InstanceInventory.__example__()));
        return reply;
    }

    public List<BareMetal2InstanceInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<BareMetal2InstanceInventory> inventories) {
        this.inventories = inventories;
    }
}
