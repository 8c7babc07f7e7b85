// Stand-in for the host server's APIAttachDataVolumeToVmMsg.
package org.fenlario.header.volume;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APIAttachDataVolumeToVmMsg extends APIMessage implements VmInstanceMessage {
    private String vmInstanceUuid;
    private String volumeUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }

    public String getVolumeUuid() {
        return volumeUuid;
    }
}
