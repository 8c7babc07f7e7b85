/*
 * Reply to the gateway query, holding the matching gateway inventories; allTo names that list as
 * the REST response body. The example wraps one sample inventory in a singletonList, which is
 * immutable, so callers must not add to the example's list.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Collections;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

/**
 * @category baremetal2
 * @restdoc
 */
@RestResponse(allTo = "inventories")
public class APIQueryBareMetal2GatewayReply extends APIQueryReply {
    private List<BareMetal2GatewayInventory> inventories;

    public static APIQueryBareMetal2GatewayReply __example__() {
        APIQueryBareMetal2GatewayReply reply = new APIQueryBareMetal2GatewayReply();
        reply.setInventories(Collections.singletonList(BareMetal2GatewayInventory.__example__()));
        return reply;
    }

    public List<BareMetal2GatewayInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<BareMetal2GatewayInventory> inventories) {
        this.inventories = inventories;
    }
}
