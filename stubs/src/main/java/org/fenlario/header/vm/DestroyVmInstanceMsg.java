// Stand-in for the host server's internal request to destroy a VM.
package org.fenlario.header.vm;

import org.fenlario.header.message.NeedReplyMessage;

public class DestroyVmInstanceMsg extends NeedReplyMessage implements VmInstanceMessage {
    private String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getVmInstanceUuid() {
        return uuid;
    }
}
