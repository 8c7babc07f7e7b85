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

    public void setRootVolumeUuid(String rootVolumeUuid) {
        this.rootVolumeUuid = rootVolumeUuid;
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
