/*
 * API request for detaching a provision network from a cluster, sent as DELETE on the same path
 * the attach request uses with POST. No parameterName is set, so there is no body. APIParam ties
 * clusterUuid to ClusterVO and networkUuid to BareMetal2ProvisionNetworkVO. For auditing it yields
 * one result per resource, so the detach is recorded against both.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.other.APIMultiAuditor;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/clusters/{clusterUuid}/provision-networks/{networkUuid}",
        method = HttpMethod.DELETE,
        responseClass = APIDetachBareMetal2ProvisionNetworkFromClusterEvent.class
)
public class APIDetachBareMetal2ProvisionNetworkFromClusterMsg extends APIMessage implements BareMetal2ProvisionNetworkMessage, APIMultiAuditor {
    /**
     * Fills the {clusterUuid} path segment.
     */
    @APIParam(resourceType = ClusterVO.class)
    private String clusterUuid;
    /**
     * Fills the {networkUuid} path segment and also satisfies getNetworkUuid for
     * BareMetal2ProvisionNetworkMessage.
     */
    @APIParam(resourceType = BareMetal2ProvisionNetworkVO.class)
    private String networkUuid;

    /**
     * Sample message with both UUIDs taken from the inherited uuid() helper.
     */
    public static APIDetachBareMetal2ProvisionNetworkFromClusterMsg __example__() {
        APIDetachBareMetal2ProvisionNetworkFromClusterMsg msg = new APIDetachBareMetal2ProvisionNetworkFromClusterMsg();
        msg.setClusterUuid(uuid());
        msg.setNetworkUuid(uuid());
        return msg;
    }

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    public String getNetworkUuid() {
        return networkUuid;
    }

    public void setNetworkUuid(String networkUuid) {
        this.networkUuid = networkUuid;
    }

    /**
     * Reads the passed msg, not this, and casts it, so msg must be this class. The result always
     * has two entries, network first: network n1 and cluster c1 give [(n1,
     * BareMetal2ProvisionNetworkVO), (c1, ClusterVO)].
     */
    @Override
    public List<APIAuditor.Result> multiAudit(APIMessage msg, APIEvent rsp) {
        APIDetachBareMetal2ProvisionNetworkFromClusterMsg dmsg = (APIDetachBareMetal2ProvisionNetworkFromClusterMsg) msg;
        List<APIAuditor.Result> res = new ArrayList<>();
        res.add(new APIAuditor.Result(dmsg.getNetworkUuid(), BareMetal2ProvisionNetworkVO.class));
        res.add(new APIAuditor.Result(dmsg.getClusterUuid(), ClusterVO.class));
        return res;
    }
}
