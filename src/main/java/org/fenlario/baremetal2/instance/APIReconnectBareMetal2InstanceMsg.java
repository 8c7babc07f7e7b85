/*
 * Describes a REST request to reconnect a bare metal instance. It is sent as a PUT action on the
 * instance path and answered by the reconnect event, and its one uuid names the target instance,
 * checked against the caller's account.
 */
package org.fenlario.baremetal2.instance;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/bm-instances/{uuid}/actions",
        responseClass = APIReconnectBareMetal2InstanceEvent.class,
        method = HttpMethod.PUT,
        isAction = true
)
public class APIReconnectBareMetal2InstanceMsg extends APIMessage implements BareMetal2InstanceMessage {
    @APIParam(resourceType = BareMetal2InstanceVO.class, operationTarget = true, checkAccount = true)
    private String uuid;

    public static APIReconnectBareMetal2InstanceMsg __example__() {
        APIReconnectBareMetal2InstanceMsg msg = new APIReconnectBareMetal2InstanceMsg();
        msg.setUuid(uuid());
        return msg;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Reports the same uuid as the instance uuid, so code handling instance messages reads this
     * request's target.
     */
    @Override
    public String getInstanceUuid() {
        return uuid;
    }
}
