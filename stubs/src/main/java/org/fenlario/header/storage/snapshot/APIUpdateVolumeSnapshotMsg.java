// Stand-in for the host server's APIUpdateVolumeSnapshotMsg.
package org.fenlario.header.storage.snapshot;

import org.fenlario.header.message.APIMessage;

public class APIUpdateVolumeSnapshotMsg extends APIMessage {
    private String uuid;
    private String volumeUuid;
    private String name;
    private String description;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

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
