/*
 * Request to enable or disable a bare metal gateway, identified by uuid and sent as a PUT action.
 * The gateway doubles as the host the message names. Audit records the uuid returned in the
 * response inventory.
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
 * @api
 * @category baremetal2
 * @cli
 */
@Action(category = "baremetal2")
@RestRequest(
        method = HttpMethod.PUT,
        path = "/baremetal2/gateways/{uuid}/actions",
        isAction = true,
        responseClass = APIChangeBareMetal2GatewayStateEvent.class
)
public class APIChangeBareMetal2GatewayStateMsg extends APIMessage implements HostMessage, APIAuditor {
    /**
     * @desc uuid of an bare metal gateway
     */
    @APIParam(resourceType = BareMetal2GatewayVO.class)
    private String uuid;

    /**
     * The declared valid values are only enable and disable, the two state events this request can
     * carry.
     */
    @APIParam(validValues = {"enable", "disable"})
    private String stateEvent;

    public static APIChangeBareMetal2GatewayStateMsg __example__() {
        APIChangeBareMetal2GatewayStateMsg msg = new APIChangeBareMetal2GatewayStateMsg();
        msg.setUuid(uuid());
        msg.setStateEvent("enable");
        return msg;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getStateEvent() {
        return stateEvent;
    }

    public void setStateEvent(String stateEvent) {
        this.stateEvent = stateEvent;
    }

    @Override
    public String getHostUuid() {
        return uuid;
    }

    /**
     * On failure the entry gets an empty string rather than the uuid from the request, because the
     * event is read only when it reports success.
     */
    @Override
    public Result audit(APIMessage msg, APIEvent rsp) {
        return new Result(rsp.isSuccess() ? ((APIChangeBareMetal2GatewayStateEvent) rsp).getInventory().getUuid() : "", BareMetal2GatewayVO.class);
    }
}
