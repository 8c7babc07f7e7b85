/*
 * Completion that finishes a deletion: it tells extension points, removes the base's entity from
 * the database, replies to the deletion message, then moves the task chain on.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class BareMetal2ProvisionNetworkBase$9$1 extends NoErrorCompletion {
    final BareMetal2ProvisionNetworkBase$9 outer;
    private final BareMetal2ProvisionNetworkDeletionMsg msg;
    private final SyncTaskChain chain;

    BareMetal2ProvisionNetworkBase$9$1(BareMetal2ProvisionNetworkBase$9 outer, AsyncBackup[] backups,
            BareMetal2ProvisionNetworkDeletionMsg msg, SyncTaskChain chain) {
        super(backups);
        this.outer = outer;
        this.msg = msg;
        this.chain = chain;
    }

    @Override
    public void done() {
        // The extension hook is given the inventory before dbf.remove, so it still gets the
        // entity's values.
        outer.base.extpEmitter.afterDelete(outer.base.getSelfInventory());
        outer.base.dbf.remove(outer.base.self);
        BareMetal2ProvisionNetworkDeletionReply reply = new BareMetal2ProvisionNetworkDeletionReply();
        outer.base.bus.reply(msg, reply);
        // next() comes last, after the reply is sent, so the next task in the chain starts only
        // once this deletion has finished.
        chain.next();
    }
}
