// Stand-in for the host server's APIRemovePciDeviceSpecFromVmInstanceMsg: a VM API request (only its target VM is kept).
package org.fenlario.pciDevice.specification.pci;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APIRemovePciDeviceSpecFromVmInstanceMsg extends APIMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
