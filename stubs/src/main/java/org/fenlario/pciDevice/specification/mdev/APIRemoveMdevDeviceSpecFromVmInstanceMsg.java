// Stand-in for the host server's APIRemoveMdevDeviceSpecFromVmInstanceMsg: a VM API request (only its target VM is kept).
package org.fenlario.pciDevice.specification.mdev;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APIRemoveMdevDeviceSpecFromVmInstanceMsg extends APIMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
