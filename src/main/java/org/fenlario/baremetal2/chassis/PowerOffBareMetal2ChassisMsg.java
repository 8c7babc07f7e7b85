/*
 * Carries one chassis uuid, which getChassisUuid returns for BareMetal2ChassisMessage, and expects
 * a reply because it extends NeedReplyMessage.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.NeedReplyMessage;

/**
 * Powers the chassis named by uuid off.
 */
public class PowerOffBareMetal2ChassisMsg extends NeedReplyMessage implements BareMetal2ChassisMessage {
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
