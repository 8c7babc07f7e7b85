// Stand-in for the host server's internal request to stop a VM.
package org.fenlario.header.vm;

import org.fenlario.header.message.NeedReplyMessage;

public class StopVmInstanceMsg extends NeedReplyMessage implements VmInstanceMessage {
    private String vmInstanceUuid;
    private String type = StopVmType.grace.toString();

    @Override
    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }

    public void setVmInstanceUuid(String vmInstanceUuid) {
        this.vmInstanceUuid = vmInstanceUuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
