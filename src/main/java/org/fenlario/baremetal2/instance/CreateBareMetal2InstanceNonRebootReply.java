package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.MessageReply;

/**
 * The spec of the instance created on a Direct chassis, with its user data.
 */
public class CreateBareMetal2InstanceNonRebootReply extends MessageReply {
    private BareMetal2InstanceSpec spec;

    public BareMetal2InstanceSpec getSpec() {
        return spec;
    }

    public void setSpec(BareMetal2InstanceSpec spec) {
        this.spec = spec;
    }
}
