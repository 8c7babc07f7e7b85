/*
 * Completion with no error path: done calls next on the captured chain and does nothing else.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class BareMetal2ProvisionNetworkBase$18$1 extends NoErrorCompletion {
    final BareMetal2ProvisionNetworkBase$18 this$1;
    private final SyncTaskChain val$chain;

    BareMetal2ProvisionNetworkBase$18$1(final BareMetal2ProvisionNetworkBase$18 outer, final AsyncBackup[] asyncBackups, final SyncTaskChain chain) {
        this.this$1 = outer;
        // The chain is kept for done; the outer callback and backups are only stored.
        this.val$chain = chain;
        super(asyncBackups);
    }

    @Override
    public void done() {
        this.val$chain.next();
    }
}
