// Stand-in for the host server's APIDetachL3NetworkFromVmMsg.
package org.fenlario.header.vm;

import org.fenlario.header.message.APIMessage;

public class APIDetachL3NetworkFromVmMsg extends APIMessage implements VmInstanceMessage {
    private String vmNicUuid;
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
