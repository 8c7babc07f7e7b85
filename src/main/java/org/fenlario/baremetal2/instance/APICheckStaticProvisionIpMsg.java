/*
 * Synchronous POST request asking about a static provision IP within a cluster. Both fields are
 * required parameters, and the cluster uuid is declared as naming a ClusterVO.
 */
package org.fenlario.baremetal2.instance;

import org.springframework.http.HttpMethod;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/bm-instances/static/provision/ip/check",
        method = HttpMethod.POST,
        responseClass = APICheckStaticProvisionIpReply.class,
        parameterName = "params"
)
public class APICheckStaticProvisionIpMsg extends APISyncCallMessage {
    @APIParam(resourceType = ClusterVO.class)
    private String clusterUuid;
    @APIParam
    private String provisionIp;

    public String getProvisionIp() {
        return provisionIp;
    }

    public void setProvisionIp(String provisionIp) {
        this.provisionIp = provisionIp;
    }

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    /**
     * Sample request with a fixed IP and a random cluster uuid, used as API documentation data.
     */
    public static APICheckStaticProvisionIpMsg __example__() {
        APICheckStaticProvisionIpMsg msg = new APICheckStaticProvisionIpMsg();

        msg.setProvisionIp("10.99.0.3");
        msg.setClusterUuid(uuid());

        return msg;
    }
}
