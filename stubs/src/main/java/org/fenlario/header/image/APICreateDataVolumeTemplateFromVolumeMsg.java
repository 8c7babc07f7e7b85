// Stand-in for the host server's APICreateDataVolumeTemplateFromVolumeMsg.
package org.fenlario.header.image;

import org.fenlario.header.message.APIMessage;

public class APICreateDataVolumeTemplateFromVolumeMsg extends APIMessage {
    private String volumeUuid;
    private String name;
    private String description;

    public String getVolumeUuid() {
        return volumeUuid;
    }
}
