// Stand-in for the host server's APIGetPciDeviceSpecCandidatesMsg: a VM API request (only its target VM is kept).
package org.fenlario.pciDevice.specification.pci;

import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APIGetPciDeviceSpecCandidatesMsg extends APISyncCallMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
