// Stand-in for the host server's APIUpdateVolumeSnapshotMsg.
package org.fenlario.header.storage.snapshot;

import org.fenlario.header.message.APIMessage;

public class APIUpdateVolumeSnapshotMsg extends APIMessage {
    private String uuid;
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
