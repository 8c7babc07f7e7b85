/*
 * Query request for bare metal gateways over GET, covering either the whole collection or one
 * gateway by uuid on the optional path. AutoQuery ties it to the reply class and to the gateway
 * inventory as the queried type. The example is a one-element condition list of the form
 * uuid=<value>.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;

/**
 * @category baremetal2
 * @api
 */
@Action(category = "baremetal2", names = {"read"})
@AutoQuery(replyClass = APIQueryBareMetal2GatewayReply.class, inventoryClass = BareMetal2GatewayInventory.class)
@RestRequest(
        path = "/baremetal2/gateways",
        optionalPaths = {
                "/baremetal2/gateways/{uuid}"
        },
        responseClass = APIQueryBareMetal2GatewayReply.class,
        method = HttpMethod.GET
)
public class APIQueryBareMetal2GatewayMsg extends APIQueryMessage {
    public static List<String> __example__() {
        return Collections.singletonList("uuid=" + uuid());
    }
}
