// Stand-in for the host server's internal message that connects a host, sent by the host service after adding it.
package org.fenlario.header.host;

import org.fenlario.header.message.NeedReplyMessage;

public class ConnectHostMsg extends NeedReplyMessage implements HostMessage {
    private String uuid;
    private boolean newAdd;

    public ConnectHostMsg() {
    }

    public ConnectHostMsg(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getHostUuid() {
        return uuid;
    }

    public boolean isNewAdd() {
        return newAdd;
    }

    public void setNewAdd(boolean newAdd) {
        this.newAdd = newAdd;
    }
}
