// Stand-in for the host server's API message that attaches an EIP to a VM nic (only intercepted here).
package org.fenlario.network.service.eip;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;

public class APIAttachEipMsg extends APIMessage {
    @APIParam
    private String eipUuid;
    @APIParam
    private String vmNicUuid;

    public String getVmNicUuid() {
        return vmNicUuid;
    }
}
