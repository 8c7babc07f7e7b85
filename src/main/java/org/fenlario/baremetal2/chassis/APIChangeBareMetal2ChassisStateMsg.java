/*
 * PUT request on /baremetal2/chassis/{uuid}/actions that asks to enable or disable one chassis,
 * answered by APIChangeBareMetal2ChassisStateEvent. The single uuid field serves both the REST
 * path and getChassisUuid from BareMetal2ChassisMessage, and audit ties a successful call to the
 * chassis uuid in the returned inventory.
 */
package org.fenlario.baremetal2.chassis;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2")
@RestRequest(path = "/baremetal2/chassis/{uuid}/actions", isAction = true, method = HttpMethod.PUT, responseClass = APIChangeBareMetal2ChassisStateEvent.class)
public class APIChangeBareMetal2ChassisStateMsg extends APIMessage implements BareMetal2ChassisMessage, APIAuditor {

    @APIParam(resourceType = BareMetal2ChassisVO.class)
    private String uuid;
    /**
     * Only the strings "enable" and "disable" pass validation; the example uses "enable".
     */
    @APIParam(validValues = {"enable", "disable"})
    private String stateEvent;

    public static APIChangeBareMetal2ChassisStateMsg __example__() {
        APIChangeBareMetal2ChassisStateMsg msg = new APIChangeBareMetal2ChassisStateMsg();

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
    public String getChassisUuid() {
        return uuid;
    }

    /**
     * On success casts rsp to the change-state event and reads its inventory uuid, otherwise uses
     * an empty string; either is recorded against BareMetal2ChassisAO.
     */
    @Override
    public Result audit(APIMessage msg, APIEvent rsp) {
        return new Result(rsp.isSuccess() ? ((APIChangeBareMetal2ChassisStateEvent)rsp).getInventory().getUuid() : "", BareMetal2ChassisAO.class);
    }
}
