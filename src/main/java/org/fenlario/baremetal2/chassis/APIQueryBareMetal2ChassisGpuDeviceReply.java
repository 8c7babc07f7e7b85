/*
 * Carries GPU device query results. RestResponse(allTo) maps the inventories list to the response
 * body.
 */
package org.fenlario.baremetal2.chassis;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIQueryBareMetal2ChassisGpuDeviceReply extends APIQueryReply {
    /**
     * Null until setInventories runs. The setter stores the list reference it is given.
     */
    private List<BareMetal2ChassisGpuDeviceInventory> inventories;

    public List<BareMetal2ChassisGpuDeviceInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<BareMetal2ChassisGpuDeviceInventory> inventories) {
        this.inventories = inventories;
    }

    /**
     * The sample holds one inventory taken straight from the no-argument constructor, so every
     * field keeps its default. Arrays.asList gives a fixed-size list.
     */
    public static APIQueryBareMetal2ChassisGpuDeviceReply __example__() {
        APIQueryBareMetal2ChassisGpuDeviceReply reply = new APIQueryBareMetal2ChassisGpuDeviceReply();
        BareMetal2ChassisGpuDeviceInventory inv = new BareMetal2ChassisGpuDeviceInventory();
        reply.setInventories(Arrays.asList(inv));
        return reply;
    }
}
