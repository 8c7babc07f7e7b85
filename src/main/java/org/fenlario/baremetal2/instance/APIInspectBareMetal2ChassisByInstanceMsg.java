/*
 * Action request, sent as PUT to the instance's actions path, that inspects the chassis behind a
 * baremetal2 instance. The instance uuid is account-checked and is the operation target, and it is
 * also returned as the BareMetal2InstanceMessage instance uuid.
 */
package org.fenlario.baremetal2.instance;

import org.springframework.http.HttpMethod;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2")
@RestRequest(path = "/baremetal2/bm-instances/{uuid}/actions",
        responseClass = APIInspectBareMetal2ChassisByInstanceEvent.class,
        method = HttpMethod.PUT,
        isAction = true)
public class APIInspectBareMetal2ChassisByInstanceMsg extends APIMessage implements BareMetal2InstanceMessage, APIAuditor {
    @APIParam(resourceType = BareMetal2InstanceVO.class,
            operationTarget = true, checkAccount = true)
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Sample request with a random instance uuid.
     */
    public static APIInspectBareMetal2ChassisByInstanceMsg __example__() {
        APIInspectBareMetal2ChassisByInstanceMsg msg = new APIInspectBareMetal2ChassisByInstanceMsg();
        msg.setUuid(uuid());
        return msg;
    }

    @Override
    public String getInstanceUuid() {
        return uuid;
    }

    @Override
    public Result audit(APIMessage msg, APIEvent rsp) {
        // Audits the chassis taken from the reply inventory, not the instance; a failed call
        // records an empty uuid against the chassis type.
        return new Result(rsp.isSuccess() ? ((APIInspectBareMetal2ChassisByInstanceEvent)rsp).getInventory().getUuid() : "", BareMetal2ChassisVO.class);
    }
}
