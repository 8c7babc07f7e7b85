/*
 * Describes a REST request that starts a bare metal instance through a PUT action on the instance
 * path, answered by the start event. Only the instance uuid is required; cluster, gateway, chassis
 * and chassis offering may also be named. The chassis and offering uuids are checked against the
 * caller's account, while cluster and gateway are checked only as resources of their type. The
 * request also acts as a VM instance message keyed by the same uuid, and after the reply it
 * supplies an audit record.
 */
package org.fenlario.baremetal2.instance;

import org.springframework.http.HttpMethod;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.tag.TagResourceType;
import org.fenlario.header.vm.VmInstanceMessage;

@Action(category = "baremetal2")
@TagResourceType(BareMetal2InstanceVO.class)
@RestRequest(
        path = "/baremetal2/bm-instances/{uuid}/action",
        method = HttpMethod.PUT,
        responseClass = APIStartBareMetal2InstanceEvent.class,
        isAction = true
)
public class APIStartBareMetal2InstanceMsg extends APIMessage implements VmInstanceMessage, APIAuditor {
    /**
     * @desc instance uuid
     */
    @APIParam(resourceType = BareMetal2InstanceVO.class, checkAccount = true, operationTarget = true)
    private String uuid;
    /**
     * @desc cluster uuid
     */
    @APIParam(required = false, resourceType = ClusterVO.class)
    private String clusterUuid;
    /**
     * Optional gateway, validated as an existing gateway resource with no account check.
     */
    @APIParam(required = false, resourceType = BareMetal2GatewayVO.class)
    private String gatewayUuid;
    /**
     * @desc chassis uuid
     */
    @APIParam(required = false, resourceType = BareMetal2ChassisVO.class, checkAccount = true)
    private String chassisUuid;
    /**
     * Optional chassis offering, checked against the caller's account like the chassis.
     */
    @APIParam(required = false, resourceType = BareMetal2ChassisOfferingVO.class, checkAccount = true)
    private String chassisOfferingUuid;

    /**
     * Sample request; it leaves the chassis offering unset, so that field is null in the example.
     */
    public static APIStartBareMetal2InstanceMsg __example__() {
        APIStartBareMetal2InstanceMsg msg = new APIStartBareMetal2InstanceMsg();
        msg.setUuid(uuid());
        msg.setClusterUuid(uuid());
        msg.setGatewayUuid(uuid());
        msg.setChassisUuid(uuid());
        return msg;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        this.gatewayUuid = gatewayUuid;
    }

    public String getChassisUuid() {
        return chassisUuid;
    }

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    public String getChassisOfferingUuid() {
        return chassisOfferingUuid;
    }

    public void setChassisOfferingUuid(String chassisOfferingUuid) {
        this.chassisOfferingUuid = chassisOfferingUuid;
    }

    /**
     * The audit record points at the instance from the reply inventory. A failed reply uses the
     * uuid from the request.
     */
    @Override
    public APIAuditor.Result audit(APIMessage msg, APIEvent rsp) {
        // On success the reply is cast to the start event and its inventory is dereferenced, so a
        // successful reply must carry a non-null inventory; on failure the message is cast back to
        // this class.
        return new APIAuditor.Result(rsp.isSuccess() ? ((APIStartBareMetal2InstanceEvent)rsp).getInventory().getUuid() : ((APIStartBareMetal2InstanceMsg) msg).getUuid(), BareMetal2InstanceVO.class);
    }

    /**
     * Reports the instance uuid as the VM instance uuid, the same value that getUuid returns.
     */
    @Override
    public String getVmInstanceUuid() {
        return uuid;
    }
}
