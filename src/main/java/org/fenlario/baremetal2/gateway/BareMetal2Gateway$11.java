/*
 * Queued task that prepares a volume-convert config on one gateway. Its sync signature is keyed by
 * the gateway UUID, and its sync level comes from the update-config parallelism setting in
 * BareMetal2GlobalConfig. run sets thread context and passes through two around advices,
 * AsyncBackupAspect then LogSafeAspect, before run_aroundBody0 calls prepareConvertVolumeConfig
 * with a completion that advances the chain.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.BareMetal2GlobalConfig;
import org.fenlario.baremetal2.instance.PrepareConvertVolumeConfigMsg;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;

class BareMetal2Gateway$11 extends ChainTask {
    BareMetal2Gateway$11(BareMetal2Gateway gateway, AsyncBackup backup, AsyncBackup[] backups, PrepareConvertVolumeConfigMsg msg) {
        this.gateway = gateway;
        this.msg = msg;
        super(backup, backups);
        // The PassMaskWordsAspect advice sits in a finally block, so it runs even if the
        // thread-context advice throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }
    private final PrepareConvertVolumeConfigMsg msg;

    final BareMetal2Gateway gateway;
    @Override
    public String getSyncSignature() {
        // The signature uses a change-dnsmasq-config prefix, not the prepare-volume-convert one in
        // getName, so it groups with any task whose signature has that prefix and the same gateway
        // UUID.
        return String.format("change-dnsmasq-config-on-gateway:%s", msg.getGatewayUuid());
    }

    static final void run_aroundBody0(BareMetal2Gateway$11 out, SyncTaskChain chain) {
        // The chain is handed to the completion, so it is advanced only when
        // prepareConvertVolumeConfig calls done.
        out.gateway.prepareConvertVolumeConfig(out.msg, new BareMetal2Gateway$11$1(out, new AsyncBackup[0], chain));
    }

    // woven: AsyncBackupAspect wraps LogSafeAspect, which wraps the body
    @Override
    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new BareMetal2Gateway$11$AjcClosure3(state));
    }

    @Override
    public String getName() {
        return String.format("prepare-volume-convert-config-on-gateway:%s", msg.getGatewayUuid());
    }

    @Override
    public int getSyncLevel() {
        // The value is read from the global config as an Integer on each call.
        return BareMetal2GlobalConfig.BAREMETAL2_UPDATE_CONFIG_PARALLELISM_DEGREE.value(Integer.class);
    }

    static final void run_aroundBody2(BareMetal2Gateway$11 out, SyncTaskChain chain) {
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = out;
        state[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(out, new BareMetal2Gateway$11$AjcClosure1(state));
    }
}
