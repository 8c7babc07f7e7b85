/*
 * Request to reconnect a bare metal gateway, identified by uuid and sent as a PUT action on the
 * same path the state change and update requests use. The gateway uuid also serves as the host
 * uuid. The audit entry takes its uuid from the response.
 */
package org.fenlario.baremetal2.gateway;

import org.springframework.http.HttpMethod;
import org.fenlario.header.host.HostMessage;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.RestRequest;

/**
 * @category baremetal2
 * @api
 * @cli
 */
@Action(category = "baremetal2")
@RestRequest(
        method = HttpMethod.PUT,
        path = "/baremetal2/gateways/{uuid}/actions",
        responseClass = APIReconnectBareMetal2GatewayEvent.class,
        isAction = true
)
public class APIReconnectBareMetal2GatewayMsg extends APIMessage implements HostMessage, APIAuditor {
    @APIParam(resourceType = BareMetal2GatewayVO.class)
    private String uuid;

    public static APIReconnectBareMetal2GatewayMsg __example__() {
        APIReconnectBareMetal2GatewayMsg msg = new APIReconnectBareMetal2GatewayMsg();
        msg.setUuid(uuid());
        return msg;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getHostUuid() {
        return uuid;
    }

    /**
     * Only a successful rsp is cast to the reconnect event; on failure the entry holds an empty
     * string rather than the request uuid.
     */
    @Override
    public Result audit(APIMessage msg, APIEvent rsp) {
        return new Result(rsp.isSuccess() ? ((APIReconnectBareMetal2GatewayEvent) rsp).getInventory().getUuid() : "",
                BareMetal2GatewayVO.class);
    }
}
