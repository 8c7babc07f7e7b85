/*
 * PUT request on /baremetal2/chassis/{chassisUuid}/actions naming one chassis, answered by the
 * payload-free APICleanUpBaremetal2BondingEvent; no auditor is attached.
 */
package org.fenlario.baremetal2.chassis;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2")
@RestRequest(path = "/baremetal2/chassis/{chassisUuid}/actions", isAction = true, responseClass = APICleanUpBaremetal2BondingEvent.class, method = HttpMethod.PUT)
public class APICleanUpBareMetal2BondingMsg extends APIMessage implements BareMetal2ChassisMessage {
    /**
     * Sets checkAccount, which the uuid fields of the change-state, inspect and power-off messages
     * leave unset; the field name matches the path variable.
     */
    @APIParam(resourceType = BareMetal2ChassisVO.class, checkAccount = true)
    private String chassisUuid;

    @Override
    public String getChassisUuid() {
        return chassisUuid;
    }

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    public static APICleanUpBareMetal2BondingMsg __example__() {
        APICleanUpBareMetal2BondingMsg msg = new APICleanUpBareMetal2BondingMsg();
        msg.setChassisUuid(uuid());
        return msg;
    }
}
