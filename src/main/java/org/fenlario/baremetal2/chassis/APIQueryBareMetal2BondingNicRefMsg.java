/*
 * Declares a read-only GET query over bonding-to-NIC reference records at
 * /baremetal2/bonding/nic/refs. AutoQuery binds it to its reply and inventory classes, so it has
 * no fields of its own.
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
@AutoQuery(replyClass = APIQueryBareMetal2BondingNicRefReply.class, inventoryClass = BareMetal2BondingNicRefInventory.class)
@RestRequest(path = "/baremetal2/bonding/nic/refs", method = HttpMethod.GET, responseClass = APIQueryBareMetal2BondingNicRefReply.class)
public class APIQueryBareMetal2BondingNicRefMsg extends APIQueryMessage {
    // Sample conditions: an immutable one-element list holding a single "uuid=" condition.
    public static List<String> __example__() {
        return Collections.singletonList("uuid=" + uuid());
    }
}
