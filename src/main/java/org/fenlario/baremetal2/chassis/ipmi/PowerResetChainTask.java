/*
 * Power resets one IPMI baremetal2 chassis as a queued task keyed by its uuid. It passes the
 * requested boot device to the chassis helper and maps the boolean result onto the supplied
 * completion. Only after that does it advance the chain.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.core.Platform;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;

class PowerResetChainTask extends ChainTask {
    final BareMetal2IpmiChassisBase base;
    private final String bootDev;
    private final Completion completion;

    PowerResetChainTask(BareMetal2IpmiChassisBase base, AsyncBackup backup, AsyncBackup[] backups, String bootDev, Completion completion) {
        super(backup, backups);
        this.base = base;
        this.bootDev = bootDev;
        this.completion = completion;
    }

    @Override
    public String getSyncSignature() {
        return "sync-signature-of-baremetal2-chassis-" + base.self.getUuid();
    }

    @Override
    public void run(SyncTaskChain chain) {

        // Unlike the power off task, this does not check the current power status first. bootDev
        // is handed to the helper exactly as the caller supplied it.
        boolean success = base.chassisHelper.powerResetBareMetal2Chassis((BareMetal2ChassisInventory) base.self.toInventory(), bootDev);
        if (success) {
            completion.success();
        } else {
            completion.fail(Platform.operr("failed to power reset baremetal2 ipmi chassis[uuid:%s]", base.self.getUuid()));
        }

        // The chain always advances after the completion has run, whatever the result of the
        // reset.
        chain.next();
    }

    @Override
    public String getName() {
        return String.format("power-reset-baremetal2-chassis-%s", base.self.getUuid());
    }
}
