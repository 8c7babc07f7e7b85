/*
 * Request to attach a provision nic of a baremetal2 instance to a bonding, sent as POST with the
 * instance and bonding uuids in the path. The instance uuid is account-checked and is the
 * operation target; provision IP and custom MAC may be left out. Besides its fields, it exposes
 * the instance uuid through BareMetal2InstanceMessage and looks up the bonding's chassis from the
 * database each time getChassisUuid is called. Its audit result names the affected instance.
 */
package org.fenlario.baremetal2.instance;

import java.io.Serializable;

import org.springframework.http.HttpMethod;
import org.fenlario.baremetal2.chassis.BareMetal2BondingVO;
import org.fenlario.baremetal2.chassis.BareMetal2BondingVO_;
import org.fenlario.core.db.Q;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.vo.ResourceVO_;

@Action(category = "instance")
@RestRequest(
        path = "/baremetal2/bm-instances/{uuid}/bm2-bondings/{bondingUuid}",
        method = HttpMethod.POST,
        responseClass = APIAttachProvisionNicToBondingEvent.class,
        parameterName = "params"
)
public class APIAttachProvisionNicToBondingMsg extends APIMessage implements BareMetal2InstanceMessage, Serializable, APIAuditor {
    /**
     * Instance being changed; the caller's account is checked against it.
     */
    @APIParam(resourceType = BareMetal2InstanceVO.class, checkAccount = true, operationTarget = true)
    private String uuid;
    @APIParam(resourceType = BareMetal2InstanceProvisionNicVO.class)
    private String provisionNicUuid;
    @APIParam(resourceType = BareMetal2BondingVO.class)
    private String bondingUuid;
    /**
     * Optional, so this and customMac may be null when the caller omits them.
     */
    @APIParam(required = false)
    private String provisionIp;
    @APIParam(required = false)
    private String customMac;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getProvisionNicUuid() {
        return provisionNicUuid;
    }

    public void setProvisionNicUuid(String provisionNicUuid) {
        this.provisionNicUuid = provisionNicUuid;
    }

    public String getBondingUuid() {
        return bondingUuid;
    }

    public void setBondingUuid(String bondingUuid) {
        this.bondingUuid = bondingUuid;
    }

    /**
     * The chassis of the bonding.
     */
    public String getChassisUuid() {
        // Runs a query on every call and returns null when no bonding has this uuid.
        return Q.New(BareMetal2BondingVO.class).select(BareMetal2BondingVO_.chassisUuid).eq(ResourceVO_.uuid, bondingUuid).findValue();
    }

    public String getProvisionIp() {
        return provisionIp;
    }

    public void setProvisionIp(String provisionIp) {
        this.provisionIp = provisionIp;
    }

    public String getCustomMac() {
        return customMac;
    }

    public void setCustomMac(String customMac) {
        this.customMac = customMac;
    }

    /**
     * A failed call has no inventory, so the audit records the instance uuid of the request. On
     * success the response must be an APIAttachProvisionNicToBondingEvent, or the cast fails.
     */
    @Override
    public APIAuditor.Result audit(APIMessage msg, APIEvent rsp) {
        return new APIAuditor.Result(
                rsp.isSuccess() ? ((APIAttachProvisionNicToBondingEvent) rsp).getInventory().getUuid() : ((APIAttachProvisionNicToBondingMsg) msg).getUuid(),
                BareMetal2InstanceVO.class
        );
    }

    @Override
    public String getInstanceUuid() {
        return uuid;
    }
}
