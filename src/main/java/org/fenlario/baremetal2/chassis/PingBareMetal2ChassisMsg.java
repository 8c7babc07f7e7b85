package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.NeedReplyMessage;

/**
 * Checks that the chassis's BMC answers; handled by the chassis named by uuid.
 */
public class PingBareMetal2ChassisMsg extends NeedReplyMessage implements BareMetal2ChassisMessage {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getChassisUuid() {
        return uuid;
    }
}
