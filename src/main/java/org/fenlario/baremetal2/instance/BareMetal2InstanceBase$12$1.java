/*
 * Completion without advice layers. On success it reloads the instance record, sets it as the
 * inventory on the detach event and publishes the event. On failure it sets the error and
 * publishes. Both paths then call chain.next(), so the chain advances whatever the outcome.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2InstanceBase$12$1 extends Completion {
    final BareMetal2InstanceBase$12 task;
    private final APIDetachProvisionNicFromBondingEvent evt;
    private final SyncTaskChain chain;

    BareMetal2InstanceBase$12$1(BareMetal2InstanceBase$12 outer, AsyncBackup backup, AsyncBackup[] backups, APIDetachProvisionNicFromBondingEvent event, SyncTaskChain taskChain) {
        super(backup, backups);
        this.task = outer;
        this.evt = event;
        this.chain = taskChain;
    }

    @Override
    public void success() {
        evt.setInventory(BareMetal2InstanceInventory.valueOf((BareMetal2InstanceVO) task.base.dbf.reload(task.base.self)));
        task.base.bus.publish(evt);
        chain.next();
    }

    @Override
    public void fail(ErrorCode errorCode) {
        evt.setError(errorCode);
        task.base.bus.publish(evt);
        chain.next();
    }
}
