// Stand-in for the host server's APIDetachDataVolumeFromVmMsg.
package org.fenlario.header.volume;

import org.fenlario.header.message.APIMessage;

public class APIDetachDataVolumeFromVmMsg extends APIMessage {
    private String volumeUuid;
    private String vmUuid;

    public String getVolumeUuid() {
        return volumeUuid;
    }
}
