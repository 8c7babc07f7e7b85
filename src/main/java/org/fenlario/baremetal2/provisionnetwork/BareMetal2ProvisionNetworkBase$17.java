/*
 * Runs a request to detach a baremetal2 provision network from a cluster as a chain task whose
 * sync signature is built from the message's network uuid. run first sets the thread context, then
 * passes control to the async-backup around advice with AjcClosure3. run_aroundBody2 adds the
 * log-safe around advice with AjcClosure1. run_aroundBody0 hands the message and a new completion,
 * which holds the chain, to the outer class.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;

class BareMetal2ProvisionNetworkBase$17 extends ChainTask {
    final BareMetal2ProvisionNetworkBase this$0;
    private final DetachBareMetal2ProvisionNetworkFromClusterMsg val$msg;

    BareMetal2ProvisionNetworkBase$17(final BareMetal2ProvisionNetworkBase base, final AsyncBackup backup, final AsyncBackup[] backups, final DetachBareMetal2ProvisionNetworkFromClusterMsg msg) {
        this.this$0 = base;
        this.val$msg = msg;
        super(backup, backups);
        try {
            // The first after advice runs inside try, so the PassMaskWords advice in finally still
            // runs if it throws.
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    @Override
    public String getSyncSignature() {
        // Example: network uuid "n1" gives "detach-baremetal2-provision-network-n1-from-cluster".
        // Requests for the same network share this signature whatever their cluster.
        return String.format("detach-baremetal2-provision-network-%s-from-cluster", this.val$msg.getNetworkUuid());
    }

    @Override
    public void run(final SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        // the task body runs wrapped by the async-backup and log-safe advices
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 holds the task and slot 1 the chain; the closure reads them back by these
        // positions.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                new BareMetal2ProvisionNetworkBase$17$AjcClosure3(args));
    }

    @Override
    public String getName() {
        return this.getSyncSignature();
    }

    static final void run_aroundBody0(BareMetal2ProvisionNetworkBase$17 task, SyncTaskChain chain) {
        // The completion gets the message and the chain as its async backups and keeps the chain,
        // so it can act on the chain when it is signalled.
        BareMetal2ProvisionNetworkBase.access$3(task.this$0, task.val$msg,
                new BareMetal2ProvisionNetworkBase$17$1(task, new AsyncBackup[]{task.val$msg, chain}, chain));
    }

    static final void run_aroundBody2(BareMetal2ProvisionNetworkBase$17 task, SyncTaskChain chain) {
        // This is the second wrapping layer: the log-safe advice receives AjcClosure1 and runs it.
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = task;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task,
                new BareMetal2ProvisionNetworkBase$17$AjcClosure1(args));
    }
}
