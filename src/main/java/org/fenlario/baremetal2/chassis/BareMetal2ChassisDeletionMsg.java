/*
 * A deletion message that carries the UUID of the chassis to delete and exposes it through the
 * BareMetal2ChassisMessage interface.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.DeletionMessage;

public class BareMetal2ChassisDeletionMsg extends DeletionMessage implements BareMetal2ChassisMessage {
    private String chassisUuid;

    @Override
    public String getChassisUuid() {
        return chassisUuid;
    }

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }
}
