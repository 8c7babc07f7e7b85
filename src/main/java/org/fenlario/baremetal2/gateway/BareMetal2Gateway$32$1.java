/*
 * Completion that the attach chain task hands to attachToCluster; its done is what finally calls
 * chain.next() on the SyncTaskChain. The call passes through layers: first a
 * SetThreadContextAspect before-advice, then an AsyncBackupAspect around advice whose closure
 * calls onDoneAdvised. onDoneAdvised in turn wraps a CompletionSingleCallAspect around advice
 * whose closure calls onDone.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class BareMetal2Gateway$32$1 extends NoErrorCompletion {
	final BareMetal2Gateway$32 parent;

	private final SyncTaskChain chain;

	BareMetal2Gateway$32$1(BareMetal2Gateway$32 parent, AsyncBackup[] backups, SyncTaskChain chain) {
		// The task passes backups as {msg, chain}, and they go straight to the NoErrorCompletion
		// base.
		super(backups);
		this.parent = parent;
		this.chain = chain;
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}

	@Override
	public void done() {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		Object[] state = new Object[]{this};
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this, new BareMetal2Gateway$32$1$AjcClosure3(state));
	}

	static final void onDone(BareMetal2Gateway$32$1 completion) {
		// Only step in this completion that advances the chain; until done is called, this
		// completion leaves the chain where it is.
		completion.chain.next();
	}

	// makes sure the completion body runs only once
	static final void onDoneAdvised(BareMetal2Gateway$32$1 completion) {
		CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
		Object[] state = new Object[]{completion};
		aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(completion, new BareMetal2Gateway$32$1$AjcClosure1(state));
	}
}
