// Stand-in for the host server's APISetVolumeQosMsg.
package org.fenlario.header.volume;

import org.fenlario.header.message.APIMessage;

public class APISetVolumeQosMsg extends APIMessage {
    private String uuid;
    private Long volumeBandwidth;

    public String getUuid() {
        return uuid;
    }
}
