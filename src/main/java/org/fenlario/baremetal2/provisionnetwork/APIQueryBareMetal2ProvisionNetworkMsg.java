/*
 * Query request for provision networks, sent as GET either to the collection path or to a single
 * network by uuid, and answered by the query reply that carries the inventories.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2", names = {"read"})
@AutoQuery(replyClass = APIQueryBareMetal2ProvisionNetworkReply.class, inventoryClass = BareMetal2ProvisionNetworkInventory.class)
@RestRequest(
        path = "/baremetal2/provision-networks",
        optionalPaths = {"/baremetal2/provision-networks/{uuid}"},
        responseClass = APIQueryBareMetal2ProvisionNetworkReply.class,
        method = HttpMethod.GET
)
public class APIQueryBareMetal2ProvisionNetworkMsg extends APIQueryMessage{
    public static List<String> __example__() {
        // The sample is one condition string, uuid= followed by a newly generated identifier,
        // wrapped in an immutable single-element list.
        return Collections.singletonList("uuid=" + uuid());
    }
}
