// Stand-in for the host server's APIAttachPciDeviceToVmMsg: a VM API request (only its target VM is kept).
package org.fenlario.pciDevice;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APIAttachPciDeviceToVmMsg extends APIMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
