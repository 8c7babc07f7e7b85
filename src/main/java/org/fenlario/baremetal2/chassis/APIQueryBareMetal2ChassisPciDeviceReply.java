/*
 * Carries PCI device query results. RestResponse(allTo) maps the inventories list to the whole
 * response body.
 */
package org.fenlario.baremetal2.chassis;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIQueryBareMetal2ChassisPciDeviceReply extends APIQueryReply {
    /**
     * Stays null until set. setInventories keeps the given list reference as it is.
     */
    private List<BareMetal2ChassisPciDeviceInventory> inventories;

    public List<BareMetal2ChassisPciDeviceInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<BareMetal2ChassisPciDeviceInventory> inventories) {
        this.inventories = inventories;
    }

    /**
     * The sample puts one default-constructed inventory, with every field at its default, into a
     * fixed-size list from Arrays.asList.
     */
    public static APIQueryBareMetal2ChassisPciDeviceReply __example__() {
        APIQueryBareMetal2ChassisPciDeviceReply reply = new APIQueryBareMetal2ChassisPciDeviceReply();
        BareMetal2ChassisPciDeviceInventory inv = new BareMetal2ChassisPciDeviceInventory();
        reply.setInventories(Arrays.asList(inv));
        return reply;
    }
}
