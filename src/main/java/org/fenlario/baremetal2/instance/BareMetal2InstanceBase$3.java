/*
 * Serialized task that inspects the chassis of a bare-metal instance. run sets the thread context,
 * then nests AsyncBackupAspect around LogSafeAspect around run_aroundBody0. run_aroundBody0 hands
 * the request and the task chain to the outer instance's inspectChassisByBareMetal2Instance. This
 * task never calls chain.next itself; that is left to the method it hands the chain to.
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

class BareMetal2InstanceBase$3 extends ChainTask {
    final BareMetal2InstanceBase outer;
    private final InspectBareMetal2ChassisByInstanceMsg msg;

    BareMetal2InstanceBase$3(BareMetal2InstanceBase base, AsyncBackup backup, AsyncBackup[] backups, InspectBareMetal2ChassisByInstanceMsg msg) {
        super(backup, backups);
        this.outer = base;
        this.msg = msg;

        // The finally block makes the PassMaskWordsAspect advice run even if the thread-context
        // advice throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }

    }

    public String getName() {
        // The name includes the instance uuid; for example, instance abc yields
        // inspect-baremetal2-chassis-by-instance-abc.
        return String.format("inspect-baremetal2-chassis-by-instance-%s", this.outer.self.getUuid());
    }

    public String getSyncSignature() {
        // Uses the instance's shared sync thread name, so this task is keyed together with other
        // tasks of the same instance that return that name.
        return this.outer.syncThreadName;
    }

    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new BareMetal2InstanceBase$3$AjcClosure3(new Object[]{this, chain}));
    }

    static final void run_aroundBody0(BareMetal2InstanceBase$3 target, SyncTaskChain chain) {
        target.outer.inspectChassisByBareMetal2Instance(target.msg, chain);
    }

    static final void run_aroundBody2(BareMetal2InstanceBase$3 target, SyncTaskChain chain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(target, new BareMetal2InstanceBase$3$AjcClosure1(new Object[]{target, chain}));
    }
}
