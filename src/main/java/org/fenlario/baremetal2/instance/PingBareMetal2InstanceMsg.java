package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.NeedReplyMessage;

/**
 * Checks that the instance agent answers and records the instance's status; handled by the instance
 * named by uuid.
 */
public class PingBareMetal2InstanceMsg extends NeedReplyMessage implements BareMetal2InstanceMessage {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getInstanceUuid() {
        return uuid;
    }
}
