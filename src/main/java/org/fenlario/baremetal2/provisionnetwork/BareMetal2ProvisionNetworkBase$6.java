/*
 * Deletes one provision network as a task in a sync chain whose signature is built from the
 * network UUID. run sets the thread context and then nests around advices: AsyncBackupAspect runs
 * closure 3, and run_aroundBody2 adds LogSafeAspect with closure 1. run_aroundBody0 then calls the
 * before-delete extension points and starts destroy. destroy's $6$1 completion finishes the
 * delete, replies and advances the chain.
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

class BareMetal2ProvisionNetworkBase$6 extends ChainTask {
    final BareMetal2ProvisionNetworkBase base;
    private final BareMetal2ProvisionNetworkDeletionMsg msg;

    BareMetal2ProvisionNetworkBase$6(BareMetal2ProvisionNetworkBase base, AsyncBackup backup, AsyncBackup[] backups, BareMetal2ProvisionNetworkDeletionMsg msg) {
        this.base = base;
        this.msg = msg;
        super(backup, backups);
        // The finally makes PassMaskWordsAspect run even if the thread context aspect throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    public String getSyncSignature() {
        // For network UUID abc, the signature is delete-baremetal2-provision-network-abc. getName
        // returns this same text.
        return String.format("delete-baremetal2-provision-network-%s", this.msg.getNetworkUuid());
    }

    public void run(SyncTaskChain syncTaskChain) {
        SyncTaskChain chain = syncTaskChain;
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new BareMetal2ProvisionNetworkBase$6$AjcClosure3(args));
    }

    public String getName() {
        return this.getSyncSignature();
    }

    static final void run_aroundBody0(BareMetal2ProvisionNetworkBase$6 self, SyncTaskChain chain) {
        // beforeDelete runs before destroy starts, while the record still exists.
        self.base.extpEmitter.beforeDelete(self.base.getSelfInventory());
        // msg and chain are passed as the completion's backups, and the completion also keeps them
        // so it can reply to msg and call chain.next() when destroy is done.
        self.base.destroy(self.msg, new BareMetal2ProvisionNetworkBase$6$1(self, new AsyncBackup[]{self.msg, chain}, self.msg, chain));
    }

    static final void run_aroundBody2(BareMetal2ProvisionNetworkBase$6 self, SyncTaskChain chain) {
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = self;
        args[1] = chain;
        // LogSafeAspect wraps only the real body, inside the AsyncBackupAspect advice that run
        // starts.
        aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(self, new BareMetal2ProvisionNetworkBase$6$AjcClosure1(args));
    }
}
