// Stand-in for the host server's APIExpungeVmInstanceMsg.
package org.fenlario.header.vm;

import org.fenlario.header.message.APIMessage;

public class APIExpungeVmInstanceMsg extends APIMessage implements VmInstanceMessage {
    private String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getVmInstanceUuid() {
        return uuid;
    }
}
