// Stand-in for the host server's API message that attaches an L2 network to a cluster (only intercepted here).
package org.fenlario.header.network.l2;

import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;

public class APIAttachL2NetworkToClusterMsg extends APIMessage {
    @APIParam(resourceType = L2NetworkVO.class)
    private String l2NetworkUuid;
    @APIParam(resourceType = ClusterVO.class)
    private String clusterUuid;

    public String getL2NetworkUuid() {
        return l2NetworkUuid;
    }

    public String getClusterUuid() {
        return clusterUuid;
    }
}
