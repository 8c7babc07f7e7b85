/*
 * Chain task that removes the volume convert config on one gateway, queued under a per-gateway
 * sync signature. run passes through the thread-context and async-backup advice into
 * run_aroundBody2, which adds the log-safe advice. run_aroundBody0 then calls
 * destroyVolumeConvertConfig with a completion that calls next() on the chain, so the task is not
 * finished until that completion fires.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.BareMetal2GlobalConfig;
import org.fenlario.baremetal2.instance.DestroyConvertVolumeConfigMsg;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;

class BareMetal2Gateway$6 extends ChainTask {
    final BareMetal2Gateway this$0;
    private final DestroyConvertVolumeConfigMsg val$msg;

    /**
     * Uses the "change-dnsmasq-config-on-gateway" key, so this task is grouped with other tasks
     * that build the same key for the same gateway uuid; for example, tasks for gateway A queue
     * together while tasks for gateway B queue apart.
     */
    public String getSyncSignature() {
        return String.format("change-dnsmasq-config-on-gateway:%s", this.val$msg.getGatewayUuid());
    }

    @Override
    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new BareMetal2Gateway$6$AjcClosure3(new Object[]{this, chain}));
    }

    static final void run_aroundBody0(BareMetal2Gateway$6 ajc$this, SyncTaskChain chain) {
        ajc$this.this$0.destroyVolumeConvertConfig(ajc$this.val$msg, new BareMetal2Gateway$6$1(ajc$this, new AsyncBackup[0], chain));
    }

    static final void run_aroundBody2(BareMetal2Gateway$6 ajc$this, SyncTaskChain chain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(ajc$this, new BareMetal2Gateway$6$AjcClosure1(new Object[]{ajc$this, chain}));
    }

    public String getName() {
        return String.format("destroy-volume-convert-config-on-gateway:%s", this.val$msg.getGatewayUuid());
    }

    /**
     * How many tasks with the same signature may run at once, read from the global config on each
     * call.
     */
    public int getSyncLevel() {
        return BareMetal2GlobalConfig.BAREMETAL2_UPDATE_CONFIG_PARALLELISM_DEGREE.value(Integer.class).intValue();
    }

    BareMetal2Gateway$6(BareMetal2Gateway this$0, AsyncBackup $backup, AsyncBackup[] $chain, DestroyConvertVolumeConfigMsg destroyConvertVolumeConfigMsg) {
        super($backup, $chain);
        this.this$0 = this$0;
        this.val$msg = destroyConvertVolumeConfigMsg;
        // The try/finally makes the mask-words after-advice run even if the thread-context advice
        // throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }
}
