/*
 * Query reply holding the matched provision network inventories. __example__ fills it with a
 * one-element list built from the inventory's own sample.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.Collections;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIQueryBareMetal2ProvisionNetworkReply extends APIQueryReply {
    private List<BareMetal2ProvisionNetworkInventory> inventories;

    public static APIQueryBareMetal2ProvisionNetworkReply __example__() {
        APIQueryBareMetal2ProvisionNetworkReply reply = new APIQueryBareMetal2ProvisionNetworkReply();
        // Collections.singletonList is immutable, so code that takes this sample from
        // getInventories cannot add or remove entries.
        reply.setInventories(Collections.singletonList(BareMetal2ProvisionNetworkInventory.__example__()));
        return reply;
    }

    public List<BareMetal2ProvisionNetworkInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<BareMetal2ProvisionNetworkInventory> inventories) {
        this.inventories = inventories;
    }
}
