// Stand-in for the host server's internal message that applies a state event to a host.
package org.fenlario.header.host;

import org.fenlario.header.message.NeedReplyMessage;

public class ChangeHostStateMsg extends NeedReplyMessage implements HostMessage {
    private String uuid;
    private String stateEvent;
    private boolean justChangeState;

    @Override
    public String getHostUuid() {
        return uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getStateEvent() {
        return stateEvent;
    }

    public void setStateEvent(String stateEvent) {
        this.stateEvent = stateEvent;
    }

    public void setJustChangeState(boolean justChangeState) {
        this.justChangeState = justChangeState;
    }
}
