/*
 * Request to move a bare metal gateway from its current cluster to the one given, sent as a PUT
 * action on the gateway. The source cluster is not carried in the message; it is read from the
 * database on demand, while the destination is the request field. Audit records the gateway uuid
 * from the response inventory on success and an empty string otherwise.
 */
package org.fenlario.baremetal2.gateway;

import org.springframework.http.HttpMethod;
import org.fenlario.core.db.Q;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostMessage;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.vo.ResourceVO_;

/**
 * @api
 * @category baremetal2
 * @cli
 */
@Action(category = "baremetal2")
@RestRequest(
        method = HttpMethod.PUT,
        path = "/baremetal2/gateways/{gatewayUuid}/actions",
        isAction = true,
        responseClass = APIChangeBareMetal2GatewayClusterEvent.class
)
public class APIChangeBareMetal2GatewayClusterMsg extends APIMessage implements HostMessage, APIAuditor {
    @APIParam(resourceType = BareMetal2GatewayVO.class)
    private String gatewayUuid;

    @APIParam(resourceType = ClusterVO.class)
    private String clusterUuid;

    public static APIChangeBareMetal2GatewayClusterMsg __example__() {
        APIChangeBareMetal2GatewayClusterMsg msg = new APIChangeBareMetal2GatewayClusterMsg();
        msg.setGatewayUuid(uuid());
        msg.setClusterUuid(uuid());
        return msg;
    }

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        this.gatewayUuid = gatewayUuid;
    }

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    /**
     * The cluster the gateway is in before the change, as its row holds it.
     */
    public String getSrcClusterUuid() {
        // Runs a fresh query on every call, selecting the cluster column of the gateway row with
        // this uuid. It gives the pre-move cluster only if called before the move is written;
        // afterwards it returns the new one.
        return Q.New(BareMetal2GatewayVO.class).eq(ResourceVO_.uuid, gatewayUuid).select(HostAO_.clusterUuid).findValue();
    }

    /**
     * The cluster the gateway moves to: the one in the message.
     */
    public String getDstClusterUuid() {
        return clusterUuid;
    }

    @Override
    public String getHostUuid() {
        return gatewayUuid;
    }

    /**
     * Casts rsp to the cluster change event only when it reports success, so a failed response is
     * never cast.
     */
    @Override
    public Result audit(APIMessage msg, APIEvent rsp) {
        return new Result(rsp.isSuccess() ? ((APIChangeBareMetal2GatewayClusterEvent) rsp).getInventory().getUuid() : "", BareMetal2GatewayVO.class);
    }
}
