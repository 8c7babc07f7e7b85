/*
 * Queued task that starts a bare metal instance for an APIStartBareMetal2InstanceMsg by calling
 * base.startBareMetal2Instance with the message and the task chain. run applies the thread-context
 * before-advice, then AsyncBackupAspect around-advice with AjcClosure3, which calls
 * run_aroundBody2. That step wraps the call in LogSafeAspect around-advice with AjcClosure1, which
 * calls run_aroundBody0. The chain is handed down unchanged, and this task never calls
 * chain.next() itself.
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

class BareMetal2InstanceBase$6 extends ChainTask
{
    final BareMetal2InstanceBase base;
    private final APIStartBareMetal2InstanceMsg msg;
    BareMetal2InstanceBase$6(BareMetal2InstanceBase base, AsyncBackup backup, AsyncBackup[] backups, APIStartBareMetal2InstanceMsg msg) {
        super(backup, backups);
        this.base = base;
        this.msg = msg;
        // try/finally makes the PassMaskWordsAspect after-advice run even when the
        // HasThreadContextAspect advice throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }
    /**
     * The name includes the message uuid, e.g. uuid abc gives start-baremetal2-instance-abc.
     */
    public String getName() { return "start-baremetal2-instance-" + msg.getUuid(); }
    /**
     * Returns the signature held by the enclosing instance, so every task built for that instance
     * reports the same one.
     */
    public String getSyncSignature() { return base.syncThreadName; }

    // woven advice: the actual body runs in run_aroundBody0 through the closures
    @Override
    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                new BareMetal2InstanceBase$6$AjcClosure3(args));
    }

    static final void run_aroundBody0(BareMetal2InstanceBase$6 task, SyncTaskChain chain) {
        task.base.startBareMetal2Instance(task.msg, chain);
    }

    static final void run_aroundBody2(BareMetal2InstanceBase$6 task, SyncTaskChain chain) {
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = task;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task,
                new BareMetal2InstanceBase$6$AjcClosure1(args));
    }

}
