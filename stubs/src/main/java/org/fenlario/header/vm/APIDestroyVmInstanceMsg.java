// Stand-in for the host server's APIDestroyVmInstanceMsg.
package org.fenlario.header.vm;

import org.fenlario.header.message.APIDeleteMessage;

public class APIDestroyVmInstanceMsg extends APIDeleteMessage implements VmInstanceMessage {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getVmInstanceUuid() {
        return uuid;
    }
}
