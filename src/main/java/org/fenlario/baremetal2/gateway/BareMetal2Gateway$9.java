/*
 * Done handler that, when a flow finishes, replies on the gateway's bus to the held
 * PrepareConvertVolumeConfigMsg with the held reply, then signals the completion. handle first
 * runs a SetThreadContextAspect before-hook. It then packs this and the data map into a
 * two-element array, wraps it in BareMetal2Gateway$9$AjcClosure1 and passes that to an
 * AsyncBackupAspect around-hook. The closure calls handle_aroundBody0, which does the work.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.instance.PrepareConvertVolumeConfigMsg;
import org.fenlario.baremetal2.instance.PrepareConvertVolumeConfigReply;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class BareMetal2Gateway$9 extends FlowDoneHandler {
	
	final BareMetal2Gateway gateway;
	
	private final PrepareConvertVolumeConfigMsg msg;	
	
	private final PrepareConvertVolumeConfigReply reply;	
	
	/**
	 * Signaled only after the reply has been sent on the bus.
	 */
	private final NoErrorCompletion completion;	
	
	BareMetal2Gateway$9(BareMetal2Gateway gateway, AsyncBackup backup, AsyncBackup[] backups,
		PrepareConvertVolumeConfigMsg msg, PrepareConvertVolumeConfigReply reply,
		NoErrorCompletion completion) {
		this.gateway = gateway;
		this.msg = msg;
		this.reply = reply;
		this.completion = completion;
		super(backup,
			backups);
    	// Runs the HasThreadContextAspect after-advice on the fully built handler.
    	HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(Map data) {
    	Map map = data;
    	SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		Object[] os = new Object[2];
		os[0] = this;
		os[1] = map;
		// os[0] is this and os[1] the data map, matching the indices the closure reads.
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this,
			new BareMetal2Gateway$9$AjcClosure1(os));
    }

    static final void handle_aroundBody0(BareMetal2Gateway$9 ajc$this, Map data) {
        // The reply goes out before done(), so whatever the completion releases runs after the
        // requester has been answered; the data map is not read.
        ajc$this.gateway.bus.reply(ajc$this.msg, ajc$this.reply);
        ajc$this.completion.done();
    }
}
