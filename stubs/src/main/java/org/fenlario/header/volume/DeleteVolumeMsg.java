// Stand-in for the host server's internal request to delete a volume.
package org.fenlario.header.volume;

import org.fenlario.header.message.NeedReplyMessage;

public class DeleteVolumeMsg extends NeedReplyMessage {
    private String uuid;
    private String deletionPolicy;
    private boolean detachBeforeDeleting = true;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVolumeUuid() {
        return uuid;
    }

    public void setDeletionPolicy(String deletionPolicy) {
        this.deletionPolicy = deletionPolicy;
    }

    public void setDetachBeforeDeleting(boolean detachBeforeDeleting) {
        this.detachBeforeDeleting = detachBeforeDeleting;
    }
}
