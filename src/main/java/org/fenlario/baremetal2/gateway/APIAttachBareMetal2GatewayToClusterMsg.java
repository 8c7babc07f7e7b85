/*
 * Request to attach a bare metal gateway to a cluster, sent as a POST whose path carries both
 * uuids. It names the gateway as its host through getHostUuid. Its audit produces two entries, one
 * per resource, both taken from the request fields. The example fills both fields from uuid().
 */
package org.fenlario.baremetal2.gateway;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.host.HostMessage;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.other.APIMultiAuditor;
import org.fenlario.header.rest.RestRequest;

/**
 * @api
 * @category baremetal2
 * @cli
 */
@Action(category = "baremetal2")
@RestRequest(
        method = HttpMethod.POST,
        path = "/baremetal2/clusters/{clusterUuid}/gateways/{gatewayUuid}",
        parameterName = "params",
        responseClass = APIAttachBareMetal2GatewayToClusterEvent.class
)
public class APIAttachBareMetal2GatewayToClusterMsg extends APIMessage implements HostMessage, APIMultiAuditor {
    @APIParam(resourceType = ClusterVO.class)
    private String clusterUuid;

    @APIParam(resourceType = BareMetal2GatewayVO.class)
    private String gatewayUuid;

    public static APIAttachBareMetal2GatewayToClusterMsg __example__() {
        APIAttachBareMetal2GatewayToClusterMsg msg = new APIAttachBareMetal2GatewayToClusterMsg();
        msg.setClusterUuid(uuid());
        msg.setGatewayUuid(uuid());
        return msg;
    }

    /**
     * Answers HostMessage with the gateway uuid, so the gateway, not the cluster, is the host this
     * message names.
     */
    @Override
    public String getHostUuid() {
        return gatewayUuid;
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

    /**
     * Reads both uuids from the request, not from the event, so the two entries are produced
     * whether or not the attach succeeded. The order is gateway first, then cluster.
     */
    @Override
    public List<APIAuditor.Result> multiAudit(APIMessage msg, APIEvent rsp) {
        APIAttachBareMetal2GatewayToClusterMsg amsg = (APIAttachBareMetal2GatewayToClusterMsg) msg;
        List<APIAuditor.Result> res = new ArrayList<>();
        res.add(new APIAuditor.Result(amsg.getGatewayUuid(), BareMetal2GatewayVO.class));
        res.add(new APIAuditor.Result(amsg.getClusterUuid(), ClusterVO.class));
        return res;
    }
}
