/*
 * Query for baremetal2 instances, served as GET on the collection path or on a single uuid, with
 * results built as BareMetal2InstanceInventory.
 */
package org.fenlario.baremetal2.instance;

import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2", names = {"read"})
@AutoQuery(replyClass = APIQueryBareMetal2InstanceReply.class, inventoryClass = BareMetal2InstanceInventory.class)
@RestRequest(
        path = "/baremetal2/bm-instances",
        optionalPaths = "/baremetal2/bm-instances/{uuid}",
        responseClass = APIQueryBareMetal2InstanceReply.class,
        method = HttpMethod.GET
)
public class APIQueryBareMetal2InstanceMsg extends APIQueryMessage {
    // Sample query condition matching an instance by uuid.
    public static List<String> __example__() {
        return Collections.singletonList("uuid=" + uuid());
    }
}
