// Stand-in for the host server's APIAddMdevDeviceSpecToVmInstanceMsg: a VM API request (only its target VM is kept).
package org.fenlario.pciDevice.specification.mdev;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APIAddMdevDeviceSpecToVmInstanceMsg extends APIMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
