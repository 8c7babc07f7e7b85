// Stand-in for the host server's APIResizeRootVolumeMsg.
package org.fenlario.header.volume;

import org.fenlario.header.message.APIMessage;

public class APIResizeRootVolumeMsg extends APIMessage {
    private String uuid;
    private long size;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
