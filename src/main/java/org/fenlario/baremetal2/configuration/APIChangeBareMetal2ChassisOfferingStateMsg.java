/*
 * REST PUT action that enables or disables one chassis offering, chosen by UUID, and supplies an
 * audit result for the call. The audit reads the offering UUID from the inventory carried by the
 * responding event.
 */
package org.fenlario.baremetal2.configuration;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/chassis/offerings/{uuid}/actions",
        responseClass = APIChangeBareMetal2ChassisOfferingStateEvent.class,
        method = HttpMethod.PUT,
        isAction = true
)
public class APIChangeBareMetal2ChassisOfferingStateMsg extends APIMessage implements APIAuditor {
    /**
     * Declared as a reference to a chassis offering resource.
     */
    @APIParam(resourceType = BareMetal2ChassisOfferingVO.class)
    private String uuid;
    /**
     * Only the strings enable and disable are listed as valid values for this parameter.
     */
    @APIParam(validValues = {"enable", "disable"})
    private String stateEvent;

    public static APIChangeBareMetal2ChassisOfferingStateMsg __example__() {
        APIChangeBareMetal2ChassisOfferingStateMsg msg = new APIChangeBareMetal2ChassisOfferingStateMsg();
        msg.setUuid(uuid());
        msg.setStateEvent(BareMetal2ChassisOfferingStateEvent.enable.toString());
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
    public Result audit(APIMessage msg, APIEvent rsp) {
        // On success, the response is cast to the change-state event to reach the offering UUID.
        // On failure, no inventory is read and the audited UUID is an empty string.
        return new Result(rsp.isSuccess() ? ((APIChangeBareMetal2ChassisOfferingStateEvent) rsp).getInventory().getUuid() : "",
                BareMetal2ChassisOfferingVO.class);
    }
}
