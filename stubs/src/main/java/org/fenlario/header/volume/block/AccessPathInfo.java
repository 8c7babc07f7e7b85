// Stand-in for the host server's access path of a block volume, as the gateway agent reports it.
package org.fenlario.header.volume.block;

import java.util.List;

public class AccessPathInfo {
    private String accessPathId;
    private String accessPathName;
    private List<String> gatewayIps;

    public String getAccessPathId() {
        return accessPathId;
    }

    public void setAccessPathId(String accessPathId) {
        this.accessPathId = accessPathId;
    }

    public String getAccessPathName() {
        return accessPathName;
    }

    public void setAccessPathName(String accessPathName) {
        this.accessPathName = accessPathName;
    }

    public List<String> getGatewayIps() {
        return gatewayIps;
    }

    public void setGatewayIps(List<String> gatewayIps) {
        this.gatewayIps = gatewayIps;
    }
}
