/*
 * Queued task that attaches a provision nic to a bonding for one bare-metal instance. run() sets
 * the thread context, then goes through AsyncBackupAspect (AjcClosure3 to run_aroundBody2) and
 * LogSafeAspect (AjcClosure1 to run_aroundBody0). run_aroundBody0 then calls
 * base.attachProvisionNicToBonding. Unlike the detach task, it captures no event and builds no
 * completion.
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

class BareMetal2InstanceBase$12 extends ChainTask {
    final BareMetal2InstanceBase base;
    private final APIAttachProvisionNicToBondingMsg msg;

    BareMetal2InstanceBase$12(BareMetal2InstanceBase outer, AsyncBackup backup, AsyncBackup[] backups, APIAttachProvisionNicToBondingMsg message) {
        super(backup, backups);
        this.base = outer;
        this.msg = message;
        // finally keeps the PassMaskWordsAspect advice running even if the thread-context advice
        // throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    @Override
    public String getName() {
        // For example, a message uuid abc gives attach-provision-nic-to-bonding-on-instance-abc.
        return String.format("attach-provision-nic-to-bonding-on-instance-%s", msg.getUuid());
    }

    @Override
    public String getSyncSignature() {
        // Same value the detach task returns for the same base, so attach and detach tasks for one
        // instance share a signature.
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
                new BareMetal2InstanceBase$12$AjcClosure3(args));
    }

    static final void run_aroundBody0(BareMetal2InstanceBase$12 task, SyncTaskChain chain) {
        // The chain itself is handed over, and this task never calls chain.next() on its own.
        task.base.attachProvisionNicToBonding(task.msg, chain);
    }

    static final void run_aroundBody2(BareMetal2InstanceBase$12 o, SyncTaskChain chain) {
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = o;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(o,
                new BareMetal2InstanceBase$12$AjcClosure1(args));
    }
}
