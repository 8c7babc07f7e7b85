/*
 * PUT request on /baremetal2/chassis/{uuid}/actions asking to inspect one chassis, answered by
 * APIInspectBareMetal2ChassisEvent. It shares that path and method with the change-state and
 * power-off messages; the uuid field feeds both the path and getChassisUuid.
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
@RestRequest(path = "/baremetal2/chassis/{uuid}/actions", isAction = true, method = HttpMethod.PUT, responseClass = APIInspectBareMetal2ChassisEvent.class)
public class APIInspectBareMetal2ChassisMsg extends APIMessage implements BareMetal2ChassisMessage, APIAuditor {

    @APIParam(resourceType = BareMetal2ChassisVO.class)
    private String uuid;

    public static APIInspectBareMetal2ChassisMsg __example__() {
        APIInspectBareMetal2ChassisMsg msg = new APIInspectBareMetal2ChassisMsg();

        msg.setUuid(uuid());

        return msg;
    }

    @Override
    public String getChassisUuid() {
        return uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * On success casts rsp to the inspect event and records its inventory uuid, otherwise an empty
     * string, against BareMetal2ChassisAO.
     */
    @Override
    public Result audit(APIMessage msg, APIEvent rsp) {
        return new Result(rsp.isSuccess() ? ((APIInspectBareMetal2ChassisEvent)rsp).getInventory().getUuid() : "", BareMetal2ChassisAO.class);
    }
}
