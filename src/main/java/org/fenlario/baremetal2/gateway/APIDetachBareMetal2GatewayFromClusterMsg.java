/*
 * Request to detach a bare metal gateway from a cluster, sent as a DELETE on the same path that
 * the attach POST uses. Unlike attach, it sets no parameterName. The gateway is given as the host,
 * and audit produces one entry for the gateway and one for the cluster.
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
        method = HttpMethod.DELETE,
        path = "/baremetal2/clusters/{clusterUuid}/gateways/{gatewayUuid}",
        responseClass = APIDetachBareMetal2GatewayFromClusterEvent.class
)
public class APIDetachBareMetal2GatewayFromClusterMsg extends APIMessage implements HostMessage, APIMultiAuditor {
    @APIParam(resourceType = ClusterVO.class)
    private String clusterUuid;

    @APIParam(resourceType = BareMetal2GatewayVO.class)
    private String gatewayUuid;

    public static APIDetachBareMetal2GatewayFromClusterMsg __example__() {
        APIDetachBareMetal2GatewayFromClusterMsg msg = new APIDetachBareMetal2GatewayFromClusterMsg();
        msg.setClusterUuid(uuid());
        msg.setGatewayUuid(uuid());
        return msg;
    }

    /**
     * Returns the gateway uuid, so the gateway is the host this message names, as in the attach
     * request.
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

    public void setGatewayUuid(String gateWayUuid) {
        this.gatewayUuid = gateWayUuid;
    }

    /**
     * Entries come from the request message's fields, so they are produced for failed detaches
     * too, in the order gateway then cluster. msg must be of this type, or the cast throws
     * ClassCastException.
     */
    @Override
    public List<APIAuditor.Result> multiAudit(APIMessage msg, APIEvent rsp) {
        APIDetachBareMetal2GatewayFromClusterMsg dmsg = (APIDetachBareMetal2GatewayFromClusterMsg) msg;
        List<APIAuditor.Result> res = new ArrayList<>();
        res.add(new APIAuditor.Result(dmsg.getGatewayUuid(), BareMetal2GatewayVO.class));
        res.add(new APIAuditor.Result(dmsg.getClusterUuid(), ClusterVO.class));
        return res;
    }
}
