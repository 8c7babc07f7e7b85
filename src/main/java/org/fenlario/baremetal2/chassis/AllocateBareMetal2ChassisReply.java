/*
 * Reply carrying a single chassis inventory, which stays null until setChassis is called.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.MessageReply;

public class AllocateBareMetal2ChassisReply extends MessageReply {
    @NoLogging(behavior = NoLogging.Behavior.Auto)
    private BareMetal2ChassisInventory chassis;

    public BareMetal2ChassisInventory getChassis() {
        return chassis;
    }

    public void setChassis(BareMetal2ChassisInventory chassis) {
        this.chassis = chassis;
    }

}
