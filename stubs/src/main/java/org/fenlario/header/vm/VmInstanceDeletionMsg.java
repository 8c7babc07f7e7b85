// Stand-in for the host server's internal request to delete a VM: it is destroyed, then expunged.
package org.fenlario.header.vm;

import org.fenlario.header.message.NeedReplyMessage;

public class VmInstanceDeletionMsg extends NeedReplyMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    @Override
    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }

    public void setVmInstanceUuid(String vmInstanceUuid) {
        this.vmInstanceUuid = vmInstanceUuid;
    }
}
