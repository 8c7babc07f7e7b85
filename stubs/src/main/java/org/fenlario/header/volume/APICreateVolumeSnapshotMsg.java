// Stand-in for the host server's APICreateVolumeSnapshotMsg.
package org.fenlario.header.volume;

import org.fenlario.header.message.APIMessage;

public class APICreateVolumeSnapshotMsg extends APIMessage {
    private String volumeUuid;
    private String name;
    private String description;

    public String getVolumeUuid() {
        return volumeUuid;
    }

    public String getName() {
        return name;
    }
}
