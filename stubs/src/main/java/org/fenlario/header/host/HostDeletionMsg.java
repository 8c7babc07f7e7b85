// Stand-in for the host server's internal message that deletes a host (sent by the deletion cascade).
package org.fenlario.header.host;

import org.fenlario.header.message.DeletionMessage;

public class HostDeletionMsg extends DeletionMessage implements HostMessage {
    private String hostUuid;

    @Override
    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }
}
