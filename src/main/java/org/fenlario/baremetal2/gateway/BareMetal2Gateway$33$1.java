/*
 * Completion for a task chain that advances the SyncTaskChain as soon as done is called, without
 * any of the aspect calls that the other completions here make.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class BareMetal2Gateway$33$1 extends NoErrorCompletion {
	final BareMetal2Gateway$33 parent;

	private final SyncTaskChain chain;

	BareMetal2Gateway$33$1(BareMetal2Gateway$33 parent, AsyncBackup[] backups, SyncTaskChain chain) {
		super(backups);
		this.parent = parent;
		this.chain = chain;
	}

	@Override
	public void done() {
		this.chain.next();
	}
}
