// Stand-in for the host server's APISetVmSshKeyMsg: a VM API request (only its target VM is kept).
package org.fenlario.header.vm;

import org.fenlario.header.message.APIMessage;

public class APISetVmSshKeyMsg extends APIMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
