/*
 * Turns the outcome of a power off task into a bus reply to the original
 * PowerOffBareMetal2ChassisMsg, carrying either the chassis inventory or the error.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.PowerOffBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.PowerOffBareMetal2ChassisReply;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class PowerOffReplyCompletion extends Completion {
    final BareMetal2IpmiChassisBase base;
    private final PowerOffBareMetal2ChassisReply reply;
    private final PowerOffBareMetal2ChassisMsg msg;

    PowerOffReplyCompletion(BareMetal2IpmiChassisBase base, AsyncBackup backup, AsyncBackup[] backups, PowerOffBareMetal2ChassisReply reply, PowerOffBareMetal2ChassisMsg msg) {
        super(backup, backups);
        this.base = base;
        this.reply = reply;
        this.msg = msg;
    }

    @Override
    public void success() {
        // The inventory is built from base.self when success runs, so it reflects the chassis
        // state at completion time.
        reply.setInventory(BareMetal2ChassisInventory.valueOf(base.self));
        base.bus.reply(msg, reply);
    }

    @Override
    public void fail(ErrorCode errorCode) {
        // A failed reply carries only the error code and no inventory.
        reply.setError(errorCode);
        base.bus.reply(msg, reply);
    }
}
