// Stand-in for the host server's APIChangeVmNicNetworkMsg.
package org.fenlario.header.vm;

import org.fenlario.header.message.APIMessage;

public class APIChangeVmNicNetworkMsg extends APIMessage {
    private String vmNicUuid;
    private String destL3NetworkUuid;

    public String getVmNicUuid() {
        return vmNicUuid;
    }

    public void setVmNicUuid(String vmNicUuid) {
        this.vmNicUuid = vmNicUuid;
    }

    public String getDestL3NetworkUuid() {
        return destL3NetworkUuid;
    }

    public void setDestL3NetworkUuid(String destL3NetworkUuid) {
        this.destL3NetworkUuid = destL3NetworkUuid;
    }
}
