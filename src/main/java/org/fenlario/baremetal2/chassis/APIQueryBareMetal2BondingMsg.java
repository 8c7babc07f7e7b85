/*
 * Declares a read-only GET query over bonding records at /baremetal2/bonding. AutoQuery links it
 * to APIQueryBareMetal2BondingReply and BareMetal2BondingInventory, so the class needs no fields
 * of its own.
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
@AutoQuery(replyClass = APIQueryBareMetal2BondingReply.class, inventoryClass = BareMetal2BondingInventory.class)
@RestRequest(path = "/baremetal2/bonding", method = HttpMethod.GET, responseClass = APIQueryBareMetal2BondingReply.class)
public class APIQueryBareMetal2BondingMsg extends APIQueryMessage {
    // Sample conditions: one "uuid=" condition on the value of the inherited uuid() helper.
    public static List<String> __example__() {
        return Collections.singletonList("uuid=" + uuid());
    }
}
