package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.MessageReply;

/**
 * Carries whether the IP is free, as the gateway agent answered; the outcome is carried by
 * MessageReply.
 */
public class CheckStaticProvisionIpInGatewayReply extends MessageReply {
    private boolean available;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
