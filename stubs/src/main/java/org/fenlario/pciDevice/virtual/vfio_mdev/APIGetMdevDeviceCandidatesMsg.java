// Stand-in for the host server's APIGetMdevDeviceCandidatesMsg: a VM API request (only its target VM is kept).
package org.fenlario.pciDevice.virtual.vfio_mdev;

import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APIGetMdevDeviceCandidatesMsg extends APISyncCallMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
