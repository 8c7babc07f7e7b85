package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.NeedReplyMessage;

/**
 * Inspects the hardware of the chassis of the instance named by uuid through its instance agent.
 */
public class InspectBareMetal2ChassisByInstanceMsg extends NeedReplyMessage implements BareMetal2InstanceMessage {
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
