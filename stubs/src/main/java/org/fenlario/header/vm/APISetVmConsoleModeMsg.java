// Stand-in for the host server's APISetVmConsoleModeMsg: a VM API request (only its target VM is kept).
package org.fenlario.header.vm;

import org.fenlario.header.message.APIMessage;

public class APISetVmConsoleModeMsg extends APIMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
