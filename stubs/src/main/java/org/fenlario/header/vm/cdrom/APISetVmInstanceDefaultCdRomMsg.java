// Stand-in for the host server's APISetVmInstanceDefaultCdRomMsg: a VM API request (only its target VM is kept).
package org.fenlario.header.vm.cdrom;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APISetVmInstanceDefaultCdRomMsg extends APIMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
