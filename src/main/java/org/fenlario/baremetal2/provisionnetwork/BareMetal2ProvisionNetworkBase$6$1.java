/*
 * Finishes deleting a provision network once destroy reports that it is done. It calls the
 * after-delete extension points with the inventory, removes base.self through dbf, sends an empty
 * reply to the deletion message and moves the sync chain on. done nests two around advices:
 * AsyncBackupAspect runs closure 3. That closure calls done_aroundBody2, which wraps closure 1 in
 * CompletionSingleCallAspect and so reaches done_aroundBody0.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class BareMetal2ProvisionNetworkBase$6$1 extends NoErrorCompletion {
    final BareMetal2ProvisionNetworkBase$6 owner;
    private final BareMetal2ProvisionNetworkDeletionMsg msg;
    private final SyncTaskChain chain;

    BareMetal2ProvisionNetworkBase$6$1(BareMetal2ProvisionNetworkBase$6 owner, AsyncBackup[] backups, BareMetal2ProvisionNetworkDeletionMsg msg, SyncTaskChain chain) {
        this.owner = owner;
        this.msg = msg;
        this.chain = chain;
        super(backups);
        // The thread context aspect runs after super has stored the backups (msg and chain).
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this, new BareMetal2ProvisionNetworkBase$6$1$AjcClosure3(args));
    }

    static final void done_aroundBody0(BareMetal2ProvisionNetworkBase$6$1 self) {
        // The inventory for afterDelete is read before dbf.remove, while the record still exists.
        self.owner.base.extpEmitter.afterDelete(self.owner.base.getSelfInventory());
        self.owner.base.dbf.remove(self.owner.base.self);
        BareMetal2ProvisionNetworkDeletionReply reply = new BareMetal2ProvisionNetworkDeletionReply();
        // The reply is always the empty success reply, because a NoErrorCompletion has only a done
        // path.
        self.owner.base.bus.reply(self.msg, reply);
        // chain.next() runs last, after the remove and the reply, so the chain moves on only once
        // this deletion is complete.
        self.chain.next();
    }

    static final void done_aroundBody2(BareMetal2ProvisionNetworkBase$6$1 self) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = self;
        // CompletionSingleCallAspect wraps only the real body, inside the AsyncBackupAspect advice
        // started in done.
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(self, new BareMetal2ProvisionNetworkBase$6$1$AjcClosure1(args));
    }
}
