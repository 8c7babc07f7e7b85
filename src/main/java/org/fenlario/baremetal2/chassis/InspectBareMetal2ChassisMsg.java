package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.NeedReplyMessage;

/**
 * Inspects the hardware of the chassis named by uuid.
 */
public class InspectBareMetal2ChassisMsg extends NeedReplyMessage implements BareMetal2ChassisMessage {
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
