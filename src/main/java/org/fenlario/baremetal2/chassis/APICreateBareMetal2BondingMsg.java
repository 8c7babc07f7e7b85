/*
 * POST request on /baremetal2/chassis/bond, with the body under "params", that describes a bond to
 * create on one chassis: a name, a numeric mode, a slaves string and optional opts. It is answered
 * by APICreateBareMetal2BondingEvent, and audit records the uuid of the returned bonding
 * inventory.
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
@RestRequest(path = "/baremetal2/chassis/bond", parameterName = "params", method = HttpMethod.POST, responseClass = APICreateBareMetal2BondingEvent.class)
public class APICreateBareMetal2BondingMsg extends APIMessage implements BareMetal2ChassisMessage, APIAuditor {
    @APIParam(resourceType = BareMetal2ChassisVO.class, checkAccount = true)
    private String chassisUuid;
    @APIParam(maxLength = 255)
    private String name;
    /**
     * Validated against the range 0 to 6; the example uses 1.
     */
    @APIParam(numberRange = {0, 6})
    private Integer mode;
    /**
     * Up to 2048 characters; the example gives two MAC-formatted entries joined by a comma.
     */
    @APIParam(maxLength = 2048)
    private String slaves;
    /**
     * The only optional field, capped at 1024 characters; the example leaves it null.
     */
    @APIParam(required = false, maxLength = 1024)
    private String opts;

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public String getSlaves() {
        return slaves;
    }

    public void setSlaves(String slaves) {
        this.slaves = slaves;
    }

    public String getOpts() {
        return opts;
    }

    public void setOpts(String opts) {
        this.opts = opts;
    }

    @Override
    public String getChassisUuid() {
        return chassisUuid;
    }

    /**
     * Success casts rsp to APICreateBareMetal2BondingEvent and takes the bonding inventory uuid,
     * failure gives an empty string, and the resource class passed is BareMetal2ChassisAO.
     */
    @Override
    public Result audit(APIMessage msg, APIEvent rsp) {
        return new Result(rsp.isSuccess() ? ((APICreateBareMetal2BondingEvent)rsp).getInventory().getUuid() : "", BareMetal2ChassisAO.class);
    }

    public static APICreateBareMetal2BondingMsg __example__() {
        APICreateBareMetal2BondingMsg msg = new APICreateBareMetal2BondingMsg();
        msg.setChassisUuid(uuid());
        msg.setMode(1);
        msg.setName("bond0");
        msg.setSlaves("40:8d:5c:f7:8d:68,40:8d:5c:f7:8d:69");
        return msg;
    }
}
