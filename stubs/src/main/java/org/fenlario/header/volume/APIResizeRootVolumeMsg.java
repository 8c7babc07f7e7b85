// Stand-in for the host server's APIResizeRootVolumeMsg.
package org.fenlario.header.volume;

import org.fenlario.header.message.APIMessage;

public class APIResizeRootVolumeMsg extends APIMessage {
    private String uuid;
    private long size;

    public String getUuid() {
        return uuid;
    }
}
