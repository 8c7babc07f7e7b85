/*
 * ChainTask that detaches a gateway's physical interface for a
 * DetachBareMetal2GatewayFromClusterMsg inside a sync chain keyed by cluster. run sets the thread
 * context and goes through AsyncBackupAspect to run_aroundBody2, which wraps run_aroundBody0 in
 * LogSafeAspect. run_aroundBody0 calls gateway.detachPhysicalInterface with a
 * BareMetal2Gateway$36$1 completion that calls chain.next() when done.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;

class BareMetal2Gateway$36 extends ChainTask {
    private final DetachBareMetal2GatewayFromClusterMsg msg;
    final BareMetal2Gateway gateway;

    BareMetal2Gateway$36(BareMetal2Gateway gateway, AsyncBackup one, AsyncBackup[] others,
            DetachBareMetal2GatewayFromClusterMsg msg) {
        super(one, others);
        this.gateway = gateway;
        this.msg = msg;
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            // Placed in finally so PassMaskWordsAspect runs even when the HasThreadContextAspect
            // call throws.
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    @Override
    public String getSyncSignature() {
        // Keyed on cluster only, so every detach from cluster c1 shares the signature
        // detach-baremetal2-gateway-from-cluster-c1, whatever the gateway.
        return String.format("detach-baremetal2-gateway-from-cluster-%s", msg.getClusterUuid());
    }

    @Override
    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                new BareMetal2Gateway$36$AjcClosure3(args));
    }

    @Override
    public String getName() {
        // Names both UUIDs; for example, gateway g1 and cluster c1 give
        // detach-baremetal2-gateway-g1-from-cluster-c1.
        return String.format("detach-baremetal2-gateway-%s-from-cluster-%s",
                msg.getGatewayUuid(), msg.getClusterUuid());
    }

    static final void run_aroundBody0(BareMetal2Gateway$36 task, SyncTaskChain chain) {
        // The msg and chain go to the completion as async backups, and the chain is also passed on
        // its own so the completion can advance it.
        task.gateway.detachPhysicalInterface(task.msg,
                new BareMetal2Gateway$36$1(task, new AsyncBackup[]{task.msg, chain}, chain));
    }

    static final void run_aroundBody2(BareMetal2Gateway$36 task, SyncTaskChain chain) {
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = task;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new BareMetal2Gateway$36$AjcClosure1(args));
    }
}
