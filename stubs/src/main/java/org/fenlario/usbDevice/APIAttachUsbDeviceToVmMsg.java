// Stand-in for the host server's APIAttachUsbDeviceToVmMsg: a VM API request (only its target VM is kept).
package org.fenlario.usbDevice;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APIAttachUsbDeviceToVmMsg extends APIMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
