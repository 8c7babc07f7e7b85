/*
 * Describes the API request that powers on one bare-metal chassis. It is sent as a PUT to the
 * chassis actions path, carrying the chassis uuid and an optional boot device. getUuid and the
 * BareMetal2ChassisMessage accessor getChassisUuid read the same field, so the two always agree.
 * Once the call ends, audit names the chassis the outcome is recorded against.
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
@RestRequest(path = "/baremetal2/chassis/{uuid}/actions", isAction = true, method = HttpMethod.PUT, responseClass = APIPowerOnBareMetal2ChassisEvent.class)
public class APIPowerOnBareMetal2ChassisMsg extends APIMessage implements BareMetal2ChassisMessage, APIAuditor {
    @APIParam(resourceType = BareMetal2ChassisVO.class)
    private String uuid;
    /**
     * Only "disk" or "ipxe" pass validation. The initializer leaves "ipxe" in place whenever no
     * setter overwrites it.
     */
    @APIParam(required = false, emptyString = false, validValues = {"disk", "ipxe"})
    private String bootDev = "ipxe";

    /**
     * Builds a sample request from the inherited uuid() helper, with bootDev set explicitly to
     * "ipxe".
     */
    public static APIPowerOnBareMetal2ChassisMsg __example__() {
        APIPowerOnBareMetal2ChassisMsg msg = new APIPowerOnBareMetal2ChassisMsg();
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
     * The result names BareMetal2ChassisAO in every case. A successful event must carry a non-null
     * inventory, because its uuid is read directly.
     */
    @Override
    public APIAuditor.Result audit(APIMessage msg, APIEvent rsp) {
        // A failed event is never cast or read, so its audit records the chassis uuid of the
        // request.
        return new APIAuditor.Result(rsp.isSuccess() ? ((APIPowerOnBareMetal2ChassisEvent) rsp).getInventory().getUuid() : ((APIPowerOnBareMetal2ChassisMsg) msg).getUuid(), BareMetal2ChassisAO.class);
    }
}
