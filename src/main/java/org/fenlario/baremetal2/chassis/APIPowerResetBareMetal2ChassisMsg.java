/*
 * Describes the API request that power-resets one bare-metal chassis. It uses the same PUT actions
 * path and the same fields as the power-on request, and differs in its class and its response
 * type, APIPowerResetBareMetal2ChassisEvent. getUuid and getChassisUuid both read the one uuid
 * field. audit decides which chassis the outcome is recorded against.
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
@RestRequest(path = "/baremetal2/chassis/{uuid}/actions", isAction = true, method = HttpMethod.PUT, responseClass = APIPowerResetBareMetal2ChassisEvent.class)
public class APIPowerResetBareMetal2ChassisMsg extends APIMessage implements BareMetal2ChassisMessage, APIAuditor {
    /**
     * Checked against existing BareMetal2ChassisVO resources through the APIParam resourceType.
     */
    @APIParam(resourceType = BareMetal2ChassisVO.class)
    private String uuid;
    /**
     * Accepted values are "disk" and "ipxe". The initializer keeps "ipxe" until setBootDev
     * replaces it.
     */
    @APIParam(required = false, emptyString = false, validValues = {"disk", "ipxe"})
    private String bootDev = "ipxe";

    public static APIPowerResetBareMetal2ChassisMsg __example__() {
        APIPowerResetBareMetal2ChassisMsg msg = new APIPowerResetBareMetal2ChassisMsg();
        msg.setUuid(uuid());
        msg.setBootDev("ipxe");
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

    public String getBootDev() {
        return bootDev;
    }

    public void setBootDev(String bootDev) {
        this.bootDev = bootDev;
    }

    /**
     * The result always names BareMetal2ChassisAO. On success the event's inventory must be
     * non-null, since its uuid is read directly.
     */
    @Override
    public APIAuditor.Result audit(APIMessage msg, APIEvent rsp) {
        // Only a successful event is cast and read for the chassis uuid. A failure is audited with
        // the chassis uuid of the request.
        return new APIAuditor.Result(rsp.isSuccess() ? ((APIPowerResetBareMetal2ChassisEvent) rsp).getInventory().getUuid() : ((APIPowerResetBareMetal2ChassisMsg) msg).getUuid(), BareMetal2ChassisAO.class);
    }
}
