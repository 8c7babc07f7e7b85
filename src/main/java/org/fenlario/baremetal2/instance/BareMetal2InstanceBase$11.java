/*
 * Queued task that detaches a provision nic from a bonding for one bare-metal instance. run() sets
 * the thread context and then passes through two advice layers: AsyncBackupAspect via AjcClosure3
 * and run_aroundBody2, then LogSafeAspect via AjcClosure1. After that, run_aroundBody0 calls
 * base.detachProvisionNicFromBonding with a $11$1 completion, which publishes evt and advances the
 * chain. msg and evt are captured at construction and shared with that completion.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;

class BareMetal2InstanceBase$11 extends ChainTask {
    final BareMetal2InstanceBase base;
    private final APIDetachProvisionNicFromBondingMsg msg;
    private final APIDetachProvisionNicFromBondingEvent evt;

    BareMetal2InstanceBase$11(BareMetal2InstanceBase outer, AsyncBackup backup, AsyncBackup[] backups, APIDetachProvisionNicFromBondingMsg message, APIDetachProvisionNicFromBondingEvent event) {
        super(backup, backups);
        this.base = outer;
        this.msg = message;
        this.evt = event;
        // try/finally makes the PassMaskWordsAspect advice run even if the thread-context advice
        // throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    @Override
    public String getName() {
        // Built from the message's uuid; for example, uuid abc gives
        // detach-provision-nic-to-bonding-on-instance-abc.
        return String.format("detach-provision-nic-to-bonding-on-instance-%s", msg.getUuid());
    }

    @Override
    public String getSyncSignature() {
        // Every task built from the same base returns this same syncThreadName, so they all share
        // one signature.
        return base.syncThreadName;
    }

    @Override
    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                new BareMetal2InstanceBase$11$AjcClosure3(args));
    }

    static final void run_aroundBody0(BareMetal2InstanceBase$11 task, SyncTaskChain chain) {
        // The chain is passed both as the completion's backup and as the chain it advances;
        // backups is empty.
        task.base.detachProvisionNicFromBonding(task.msg, new BareMetal2InstanceBase$11$1(task, chain, new AsyncBackup[0], task.evt, chain));
    }

    static final void run_aroundBody2(BareMetal2InstanceBase$11 o, SyncTaskChain chain) {
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = o;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(o,
                new BareMetal2InstanceBase$11$AjcClosure1(args));
    }
}
