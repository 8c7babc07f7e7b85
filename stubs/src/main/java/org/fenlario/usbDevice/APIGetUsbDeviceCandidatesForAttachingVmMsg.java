// Stand-in for the host server's APIGetUsbDeviceCandidatesForAttachingVmMsg: a VM API request (only its target VM is kept).
package org.fenlario.usbDevice;

import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APIGetUsbDeviceCandidatesForAttachingVmMsg extends APISyncCallMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
