// Stand-in for the host server's APIDetachScsiLunFromVmInstanceMsg: a VM API request (only its target VM is kept).
package org.fenlario.header.storageDevice;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APIDetachScsiLunFromVmInstanceMsg extends APIMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
