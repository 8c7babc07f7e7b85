// Stand-in for the host server's APIGetScsiLunCandidatesForAttachingVmMsg: a VM API request (only its target VM is kept).
package org.fenlario.header.storageDevice;

import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APIGetScsiLunCandidatesForAttachingVmMsg extends APISyncCallMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
