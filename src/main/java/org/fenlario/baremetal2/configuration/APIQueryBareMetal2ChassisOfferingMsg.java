/*
 * GET query for chassis offerings, either over the whole collection or for one offering given by
 * UUID in the optional path. The auto-query annotation ties it to its reply and inventory classes.
 */
package org.fenlario.baremetal2.configuration;

import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/baremetal2/chassis/offerings",
        optionalPaths = "/baremetal2/chassis/offerings/{uuid}",
        method = HttpMethod.GET,
        responseClass = APIQueryBareMetal2ChassisOfferingReply.class
)
@Action(category = "baremetal2", names = {"read"})
@AutoQuery(replyClass = APIQueryBareMetal2ChassisOfferingReply.class, inventoryClass = BareMetal2ChassisOfferingInventory.class)
public class APIQueryBareMetal2ChassisOfferingMsg extends APIQueryMessage {

    // The sample query holds a single uuid equality condition built from a generated UUID.
    public static List<String> __example__() {
        return Collections.singletonList(
                String.format("uuid=%s",uuid())
        );
    }
}
