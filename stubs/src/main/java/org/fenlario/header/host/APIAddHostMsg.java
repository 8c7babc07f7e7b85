// Stand-in for the host server's API message that adds a host to a cluster; the host service adds it through the cluster's hypervisor type.
package org.fenlario.header.host;

import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIParam;

public abstract class APIAddHostMsg extends APICreateMessage implements AddHostMessage {
    @APIParam(maxLength = 255)
    private String name;
    @APIParam(required = false, maxLength = 2048)
    private String description;
    @APIParam(maxLength = 255, emptyString = false)
    private String managementIp;
    @APIParam(resourceType = ClusterVO.class)
    private String clusterUuid;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getManagementIp() {
        return managementIp;
    }

    public void setManagementIp(String managementIp) {
        this.managementIp = managementIp;
    }

    @Override
    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }
}
