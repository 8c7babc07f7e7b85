/*
 * API request that enables or disables one provision network, sent as PUT action on its actions
 * path. APIParam checks uuid against BareMetal2ProvisionNetworkVO and limits stateEvent to two
 * values. getNetworkUuid exposes uuid under the BareMetal2ProvisionNetworkMessage contract.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/provision-networks/{uuid}/actions",
        responseClass = APIChangeBareMetal2ProvisionNetworkStateEvent.class,
        method = HttpMethod.PUT, isAction = true
)
public class APIChangeBareMetal2ProvisionNetworkStateMsg extends APIMessage implements BareMetal2ProvisionNetworkMessage {
    @APIParam(resourceType = BareMetal2ProvisionNetworkVO.class)
    private String uuid;
    /**
     * Held as a string, not as the enum; only "enable" and "disable" pass validation.
     */
    @APIParam(validValues = {"enable", "disable"})
    private String stateEvent;

    /**
     * The example sets stateEvent from BareMetal2ProvisionNetworkStateEvent.enable, which gives
     * the string "enable".
     */
    public static APIChangeBareMetal2ProvisionNetworkStateMsg __example__() {
        APIChangeBareMetal2ProvisionNetworkStateMsg msg = new APIChangeBareMetal2ProvisionNetworkStateMsg();
        msg.setUuid(uuid());
        msg.setStateEvent(BareMetal2ProvisionNetworkStateEvent.enable.toString());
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

    /**
     * Returns uuid, so a null uuid yields a null network UUID.
     */
    @Override
    public String getNetworkUuid() {
        return uuid;
    }
}
