/*
 * Powers off one IPMI baremetal2 chassis as a queued task. It skips the call if the stored power
 * status is already off, and otherwise asks the chassis helper. Either way it reports to the
 * supplied completion before it calls chain.next(), so the next task for that chassis waits until
 * the outcome has been delivered.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisPowerStatus;
import org.fenlario.core.Platform;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;

class PowerOffChainTask extends ChainTask {
    final BareMetal2IpmiChassisBase base;
    private final Completion completion;

    PowerOffChainTask(BareMetal2IpmiChassisBase base, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.base = base;
        this.completion = completion;
    }

    @Override
    public String getSyncSignature() {
        // This is the same signature string the power reset task builds, so off and reset tasks
        // for one chassis uuid share one sync key.
        return "sync-signature-of-baremetal2-chassis-" + base.self.getUuid();
    }

    @Override
    public void run(SyncTaskChain chain) {
        // nothing to do if the chassis is already powered off
        if (base.self.getPowerStatus() == BareMetal2ChassisPowerStatus.POWER_OFF) {
            completion.success();
            chain.next();
            return;
        }

        // The helper returns a plain boolean synchronously, so a failure carries no detail beyond
        // the uuid in the error built below.
        boolean success = base.chassisHelper.powerOffBareMetal2Chassis((BareMetal2ChassisInventory) base.self.toInventory());
        if (success) {
            completion.success();
        } else {
            completion.fail(Platform.operr("failed to power off baremetal2 ipmi chassis[uuid:%s]", base.self.getUuid()));
        }

        // This is reached on both the success and the failure branch, so a failed power off never
        // stalls the chain.
        chain.next();
    }

    @Override
    public String getName() {
        return String.format("power-off-baremetal2-chassis-%s", base.self.getUuid());
    }
}
