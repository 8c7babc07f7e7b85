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

    public void setVolumeUuid(String volumeUuid) {
        this.volumeUuid = volumeUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
