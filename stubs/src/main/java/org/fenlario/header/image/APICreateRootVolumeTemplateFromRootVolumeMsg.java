// Stand-in for the host server's APICreateRootVolumeTemplateFromRootVolumeMsg.
package org.fenlario.header.image;

import org.fenlario.header.message.APIMessage;

public class APICreateRootVolumeTemplateFromRootVolumeMsg extends APIMessage {
    private String rootVolumeUuid;
    private String name;
    private String description;

    public String getRootVolumeUuid() {
        return rootVolumeUuid;
    }
}
