// Stand-in for the host server's internal message that reconnects a host.
package org.fenlario.header.host;

import org.fenlario.header.message.NeedReplyMessage;

public class ReconnectHostMsg extends NeedReplyMessage implements HostMessage {
    private String hostUuid;

    @Override
    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }
}
