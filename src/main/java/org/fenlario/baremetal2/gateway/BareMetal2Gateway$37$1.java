/*
 * NoErrorCompletion whose done() calls chain.next() directly, without the aspect calls that wrap
 * done in BareMetal2Gateway$36$1.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class BareMetal2Gateway$37$1 extends NoErrorCompletion {
    private final SyncTaskChain chain;
    final BareMetal2Gateway$37 outer;

    BareMetal2Gateway$37$1(BareMetal2Gateway$37 outer, AsyncBackup[] backups, SyncTaskChain chain) {
        super(backups);
        this.outer = outer;
        this.chain = chain;
    }

    @Override
    public void done() {
        // The chain moves on as soon as done() is called.
        chain.next();
    }
}
