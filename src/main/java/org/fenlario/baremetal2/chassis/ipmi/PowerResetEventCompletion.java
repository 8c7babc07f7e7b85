/*
 * Publishes the result of a power reset as an APIPowerResetBareMetal2ChassisEvent on the bus,
 * rather than replying to a message.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.fenlario.baremetal2.chassis.APIPowerResetBareMetal2ChassisEvent;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class PowerResetEventCompletion extends Completion {
    final BareMetal2IpmiChassisBase base;
    private final APIPowerResetBareMetal2ChassisEvent event;

    PowerResetEventCompletion(BareMetal2IpmiChassisBase base, AsyncBackup backup, AsyncBackup[] backups, APIPowerResetBareMetal2ChassisEvent event) {
        super(backup, backups);
        this.base = base;
        this.event = event;
    }

    @Override
    public void success() {
        // The inventory is read from base.self at publish time, after the reset has finished.
        event.setInventory(BareMetal2ChassisInventory.valueOf(base.self));
        base.bus.publish(event);
    }

    @Override
    public void fail(ErrorCode errorCode) {
        // Failure still publishes the same event, carrying the error code instead of an inventory.
        event.setError(errorCode);
        base.bus.publish(event);
    }
}
