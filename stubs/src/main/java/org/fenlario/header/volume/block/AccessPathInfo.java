// Stand-in for the host server's access path of a block volume, as the gateway agent reports it.
package org.fenlario.header.volume.block;

import java.util.List;

public class AccessPathInfo {
    private String accessPathId;
    private String accessPathName;
    private List<String> gatewayIps;

    public List<String> getGatewayIps() {
        return gatewayIps;
    }
}
