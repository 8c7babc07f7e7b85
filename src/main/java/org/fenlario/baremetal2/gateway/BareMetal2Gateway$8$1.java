/*
 * Handles the asynchronous JSON response to a prepare-convert-volume-config request and uses it to
 * move the enclosing flow's trigger forward or end it. The constructor stores the owning flow, the
 * trigger and the originating message, then passes the backup arguments on to the superclass. fail
 * and success each run a SetThreadContextAspect before-hook first. Each then packs this and its
 * argument into a two-element array, wraps it in a closure and hands it to an AsyncBackupAspect
 * around-hook. The static fail_aroundBody0 and success_aroundBody2 methods hold the trigger logic.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.instance.PrepareConvertVolumeConfigMsg;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class BareMetal2Gateway$8$1 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.PrepareConvertVolumeConfigRsp> {
	
	/**
	 * Owning flow; its gateway field supplies the gateway UUID used in log and error text.
	 */
	final BareMetal2Gateway$8 flow;
	
	/**
	 * Trigger this callback either advances with next() or ends with fail().
	 */
	private final FlowTrigger trigger;	
	
	/**
	 * Originating request; only its instance UUID is read, for messages.
	 */
	private final PrepareConvertVolumeConfigMsg msg;	
	
	BareMetal2Gateway$8$1(BareMetal2Gateway$8 flow, AsyncBackup backup, AsyncBackup[] backups,
		FlowTrigger trigger, PrepareConvertVolumeConfigMsg msg) {
		this.flow = flow;
		this.trigger = trigger;
		this.msg = msg;
		super(backup,
			backups);
    	// Runs the HasThreadContextAspect after-advice on the fully built callback.
    	HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
	
    public void fail(ErrorCode err) {
    	ErrorCode code = err;
    	SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		Object[] os = new Object[2];
		os[0] = this;
		os[1] = code;
		// os[0] is this and os[1] the error; under AspectJ around-advice semantics the hook
		// controls whether and when the wrapped body proceeds.
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
			new BareMetal2Gateway$8$1$AjcClosure1(os));
    }

    @Override
    public void success(BareMetal2GatewayCommands.PrepareConvertVolumeConfigRsp ret) {
    	BareMetal2GatewayCommands.PrepareConvertVolumeConfigRsp rsp = ret;
    	SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		Object[] os = new Object[2];
		os[0] = this;
		os[1] = rsp;
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
			new BareMetal2Gateway$8$1$AjcClosure3(os));
    }

    /**
     * Returns the response type that matches this callback's type argument.
     */
    public Class<BareMetal2GatewayCommands.PrepareConvertVolumeConfigRsp> getReturnClass() {
        return BareMetal2GatewayCommands.PrepareConvertVolumeConfigRsp.class;
    }

    /**
     * Passes the error to the trigger unchanged.
     */
    static final void fail_aroundBody0(BareMetal2Gateway$8$1 ajc$this, ErrorCode err) {
        ajc$this.trigger.fail(err);
    }

    static final void success_aroundBody2(BareMetal2Gateway$8$1 ajc$this, BareMetal2GatewayCommands.PrepareConvertVolumeConfigRsp ret) {
        // A delivered response can still report isSuccess() false; that case fails the trigger
        // with an operr error naming the instance UUID, the gateway UUID and the response's error
        // text.
        if (!ret.isSuccess()) {
            ajc$this.trigger.fail(Platform.operr("failed to create provision configurations for baremetal2 instance[uuid:%s] in gateway[uuid:%s], because %s", new Object[]{ajc$this.msg.getInstanceUuid(), ajc$this.flow.gateway.self.getUuid(), ret.getError()}));
        } else {
            // Only a successful response logs and calls next(), so the flow chain continues.
            BareMetal2Gateway.logger.info(String.format("successfully created convert volume to chassis local disk configurations for baremetal2 instance[uuid:%s] in gateway[uuid:%s]", ajc$this.msg.getInstanceUuid(), ajc$this.flow.gateway.self.getUuid()));
            ajc$this.trigger.next();
        }
    }
}
