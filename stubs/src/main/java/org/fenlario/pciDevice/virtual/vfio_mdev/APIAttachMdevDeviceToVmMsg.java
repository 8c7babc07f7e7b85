// Stand-in for the host server's APIAttachMdevDeviceToVmMsg: a VM API request (only its target VM is kept).
package org.fenlario.pciDevice.virtual.vfio_mdev;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APIAttachMdevDeviceToVmMsg extends APIMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
