/*
 * Declares a read-only GET query over chassis records, served at /baremetal2/chassis and at the
 * optional /baremetal2/chassis/{uuid}. AutoQuery pairs it with APIQueryBareMetal2ChassisReply and
 * BareMetal2ChassisInventory.
 */
package org.fenlario.baremetal2.chassis;

import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2", names = {"read"})
@AutoQuery(replyClass = APIQueryBareMetal2ChassisReply.class, inventoryClass = BareMetal2ChassisInventory.class)
@RestRequest(path = "/baremetal2/chassis", optionalPaths = {
        "/baremetal2/chassis/{uuid}"},
        method = HttpMethod.GET,
        responseClass = APIQueryBareMetal2ChassisReply.class)
public class APIQueryBareMetal2ChassisMsg extends APIQueryMessage {
    // Sample conditions: one "uuid=" condition built from the inherited uuid() helper, in an
    // immutable single-element list.
    public static List<String> __example__() {
        return Collections.singletonList("uuid=" + uuid());
    }
}
