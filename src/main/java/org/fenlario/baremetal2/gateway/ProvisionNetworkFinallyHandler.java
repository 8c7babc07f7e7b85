/*
 * Finally handler for a provision-network workflow that signals the completion it was given.
 * Finally runs the thread-context before-advice, then passes the async-backup around-advice a
 * closure that calls Finally_aroundBody0.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowFinallyHandler;

class ProvisionNetworkFinallyHandler extends FlowFinallyHandler {
    final BareMetal2Gateway gateway;
    private final NoErrorCompletion completion;
    
    ProvisionNetworkFinallyHandler(BareMetal2Gateway gateway, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, NoErrorCompletion completion) {
		super(asyncBackup, asyncBackups);		this.gateway = gateway;		this.completion = completion;
		// Applies the thread-context aspect's after advice once gateway and completion are
		// assigned.
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}


    @Override
    public void Finally() {
        // runs the body through the thread-context and async-backup aspects
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$17$d26fafc6(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$18$c2f6ff90(this, new ProvisionNetworkFinallyClosure(args));
    }

    static final void Finally_aroundBody0(ProvisionNetworkFinallyHandler handler) {
        // Signalling the completion is the only work done here; no reply is sent and no flow data
        // is read.
        handler.completion.done();
    }

}
