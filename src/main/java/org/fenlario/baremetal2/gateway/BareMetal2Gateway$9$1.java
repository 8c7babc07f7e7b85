/*
 * Completion whose done() calls next() on the held SyncTaskChain, so the next queued task can
 * start.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class BareMetal2Gateway$9$1 extends NoErrorCompletion {
	
	/**
	 * Enclosing handler; done() never reads it.
	 */
	final BareMetal2Gateway$9 handler;
	
	private final SyncTaskChain chain;	
	
	BareMetal2Gateway$9$1(BareMetal2Gateway$9 handler, AsyncBackup[] backups, SyncTaskChain chain) {
		this.handler = handler;
		this.chain = chain;
		super(backups);
    }

    @Override
    public void done() {
        // The chain stays held until this call runs.
        chain.next();
    }
}
