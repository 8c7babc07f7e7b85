/*
 * Request to detach a provision nic of a baremetal2 instance from its bonding, sent as DELETE with
 * the instance uuid in the path. The bonding is not passed in: getBondingUuid finds it in the
 * nic-to-bonding reference table, and getProvisionNicInvs loads the nic itself, each querying the
 * database on every call. The audit result names the affected instance.
 */
package org.fenlario.baremetal2.instance;

import java.io.Serializable;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO;
import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO_;
import org.fenlario.core.db.Q;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.RestRequest;

@Action(category = "instance")
@RestRequest(
        path = "/baremetal2/bm-instances/bm2-bondings/{uuid}",
        method = HttpMethod.DELETE,
        responseClass = APIDetachProvisionNicFromBondingEvent.class
)
public class APIDetachProvisionNicFromBondingMsg extends APIMessage implements BareMetal2InstanceMessage, Serializable, APIAuditor {
    /**
     * Instance being changed; the caller's account is checked against it, and it is the operation
     * target.
     */
    @APIParam(resourceType = BareMetal2InstanceVO.class, checkAccount = true, operationTarget = true)
    private String uuid;
    @APIParam(resourceType = BareMetal2InstanceProvisionNicVO.class)
    private String provisionNicUuid;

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

    /**
     * The provision nic named by provisionNicUuid, as inventories.
     */
    public List<BareMetal2InstanceProvisionNicInventory> getProvisionNicInvs() {
        // Filters on the nic uuid; the list is empty when no nic has this uuid.
        return BareMetal2InstanceProvisionNicInventory.valueOf(Q.New(BareMetal2InstanceProvisionNicVO.class)
                .eq(BareMetal2InstanceProvisionNicVO_.uuid, provisionNicUuid).list());
    }

    /**
     * The bonding the nic is in; null once the nic is in none.
     */
    public String getBondingUuid() {
        return Q.New(BareMetal2BondingNicRefVO.class).select(BareMetal2BondingNicRefVO_.bondingUuid)
                .eq(BareMetal2BondingNicRefVO_.provisionNicUuid, provisionNicUuid).findValue();
    }

    /**
     * A failed call records the instance uuid of the request. On success the response must be an
     * APIDetachProvisionNicFromBondingEvent, or the cast fails.
     */
    @Override
    public APIAuditor.Result audit(APIMessage msg, APIEvent rsp) {
        return new APIAuditor.Result(
                rsp.isSuccess() ? ((APIDetachProvisionNicFromBondingEvent) rsp).getInventory().getUuid() : ((APIDetachProvisionNicFromBondingMsg) msg).getUuid(),
                BareMetal2InstanceVO.class
        );
    }

    @Override
    public String getInstanceUuid() {
        return uuid;
    }

}
