// Stand-in for the host server's APIChangeVmNicNetworkMsg.
package org.fenlario.header.vm;

import org.fenlario.header.message.APIMessage;

public class APIChangeVmNicNetworkMsg extends APIMessage {
    private String vmNicUuid;
    private String destL3NetworkUuid;

    public String getVmNicUuid() {
        return vmNicUuid;
    }
}
