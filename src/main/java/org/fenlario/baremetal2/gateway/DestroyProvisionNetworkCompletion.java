/*
 * Completion that removes the gateway's provision NIC records and then lets the task chain
 * continue. done passes through the thread-context and async-backup aspects into done_aroundBody2.
 * That method wraps done_aroundBody0 in the single-call aspect. Only that innermost body touches
 * the database and the chain.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.SQL;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class DestroyProvisionNetworkCompletion extends NoErrorCompletion {
    final BareMetal2Gateway gateway;
    private final DestroyProvisionNetworkInGatewayMsg msg;
    private final SyncTaskChain chain;
    
    DestroyProvisionNetworkCompletion(BareMetal2Gateway gateway, AsyncBackup[] asyncBackups, DestroyProvisionNetworkInGatewayMsg msg, SyncTaskChain chain) {
		// The chain is held so done can release it; the message supplies the gateway uuid used as
		// the delete key.
		super(asyncBackups);		this.gateway = gateway;		this.msg = msg;		this.chain = chain;
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}


    @Override
    public void done() {
        // runs the body through the thread-context and async-backup aspects
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Only the completion itself is captured, because the bodies read everything else from its
        // fields.
        Object[] args = new Object[]{this};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this, new DestroyProvisionNetworkCompletionSingleCallClosure(args));
    }

    static final void done_aroundBody0(DestroyProvisionNetworkCompletion completion) {
        // Hard delete of every provision NIC row whose uuid equals the message's gateway uuid; the
        // rows are removed outright rather than marked.
        SQL.New(BareMetal2GatewayProvisionNicVO.class).eq(BareMetal2GatewayProvisionNicVO_.uuid, completion.msg.getGatewayUuid()).hardDelete();
        // next runs only after the delete statement, so the following task in the chain starts
        // with the rows already gone; without this call the chain would not move on.
        completion.chain.next();
    }

    // guards the completion against being called more than once
    static final void done_aroundBody2(DestroyProvisionNetworkCompletion completion) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[]{completion};
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(completion, new DestroyProvisionNetworkCompletionDoneClosure(args));
    }

}
