// Stand-in for the host server's APIGetVmUsbRedirectMsg: a VM API request (only its target VM is kept).
package org.fenlario.header.vm;

import org.fenlario.header.message.APISyncCallMessage;

public class APIGetVmUsbRedirectMsg extends APISyncCallMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
