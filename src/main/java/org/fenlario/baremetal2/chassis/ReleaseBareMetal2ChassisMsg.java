package org.fenlario.baremetal2.chassis;

import java.util.List;

import org.fenlario.header.message.Message;

/**
 * Releases the chassis named by uuids; sent without waiting for a reply.
 */
public class ReleaseBareMetal2ChassisMsg extends Message {
    private List<String> uuids;

    public List<String> getUuids() {
        return uuids;
    }

    public void setUuids(List<String> uuids) {
        this.uuids = uuids;
    }
}
