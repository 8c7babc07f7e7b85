package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.NeedReplyMessage;

/**
 * Changes the state of the chassis named by uuid; stateEvent is the name of a
 * BareMetal2ChassisStateEvent.
 */
public class ChangeBareMetal2ChassisStateMsg extends NeedReplyMessage implements BareMetal2ChassisMessage {
    private String uuid;
    private String stateEvent;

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

    @Override
    public String getChassisUuid() {
        return uuid;
    }
}
