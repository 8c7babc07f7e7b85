/*
 * Reply listing IP address capacity per provision network, each entry holding a total, an
 * available count and the counts used by gateways and instances. __example__ builds a one-entry
 * sample list and hands it to the setter, which stores the list reference as given.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.header.message.APIReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(fieldsTo = {"all"})
public class APIGetBareMetal2ProvisionNetworkIpAddressCapacityReply extends APIReply {
    private List<BareMetal2ProvisionNetworkIpCapacity> capacityData;

    public static APIGetBareMetal2ProvisionNetworkIpAddressCapacityReply __example__() {
        APIGetBareMetal2ProvisionNetworkIpAddressCapacityReply reply = new APIGetBareMetal2ProvisionNetworkIpAddressCapacityReply();

        BareMetal2ProvisionNetworkIpCapacity data = new BareMetal2ProvisionNetworkIpCapacity();
        data.networkUuid = uuid();
        // The sample figures agree: gateway 10 plus instance 40 is 50 used, and 100 total minus 50
        // used leaves the 50 available.
        data.totalCapacity = 100L;
        data.availableCapacity = 50L;
        data.gatewayUsedIpNumber = 10L;
        data.instanceUsedIpNumber = 40L;

        List<BareMetal2ProvisionNetworkIpCapacity> capacityData = new ArrayList<>();
        capacityData.add(data);
        reply.setCapacityData(capacityData);

        return reply;
    }

    public List<BareMetal2ProvisionNetworkIpCapacity> getCapacityData() {
        return capacityData;
    }

    public void setCapacityData(List<BareMetal2ProvisionNetworkIpCapacity> capacityData) {
        this.capacityData = capacityData;
    }
}
