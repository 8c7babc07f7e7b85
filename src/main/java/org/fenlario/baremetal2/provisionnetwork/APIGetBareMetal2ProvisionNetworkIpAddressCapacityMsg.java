/*
 * Synchronous read-only query, sent as GET, for the IP address capacity of one or more provision
 * networks. It is answered with APIGetBareMetal2ProvisionNetworkIpAddressCapacityReply. The names
 * = "read" setting marks it as a read action under the baremetal2 category.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2", names = "read")
@RestRequest(
        path = "/baremetal2/provision-networks/ip-capacity",
        method = HttpMethod.GET,
        responseClass = APIGetBareMetal2ProvisionNetworkIpAddressCapacityReply.class
)
public class APIGetBareMetal2ProvisionNetworkIpAddressCapacityMsg extends APISyncCallMessage {
    /**
     * nonempty = true requires at least one UUID. Nothing here removes duplicates, and unlike the
     * other requests no resourceType check is declared.
     */
    @APIParam(nonempty = true)
    private List<String> networkUuids;

    /**
     * The sample asks for a single network, wrapped in an immutable singleton list.
     */
    public static APIGetBareMetal2ProvisionNetworkIpAddressCapacityMsg __example__() {
        APIGetBareMetal2ProvisionNetworkIpAddressCapacityMsg msg = new APIGetBareMetal2ProvisionNetworkIpAddressCapacityMsg();
        msg.setNetworkUuids(Collections.singletonList(uuid()));
        return msg;
    }

    public List<String> getNetworkUuids() {
        return networkUuids;
    }

    public void setNetworkUuids(List<String> networkUuids) {
        this.networkUuids = networkUuids;
    }
}
