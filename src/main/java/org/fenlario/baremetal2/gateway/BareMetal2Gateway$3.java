/*
 * Asynchronous REST callback for a destroy-convert-volume-config request to a gateway. On either
 * outcome it answers the waiting DestroyConvertVolumeConfigMsg on the bus with the reply prepared
 * at construction, then signals the NoErrorCompletion. fail and success each run a
 * SetThreadContextAspect before-advice, pack {this, payload} into a state array and hand a closure
 * to an AsyncBackupAspect around advice. That closure calls the static onFail or onSuccess.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.instance.DestroyConvertVolumeConfigMsg;
import org.fenlario.baremetal2.instance.DestroyConvertVolumeConfigReply;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class BareMetal2Gateway$3 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.DestroyConvertVolumeConfigRsp> {
	final BareMetal2Gateway gateway;

	private final DestroyConvertVolumeConfigReply reply;
	private final DestroyConvertVolumeConfigMsg msg;
	private final NoErrorCompletion completion;

	BareMetal2Gateway$3(BareMetal2Gateway gateway, AsyncBackup parent, AsyncBackup[] backups, DestroyConvertVolumeConfigReply reply, DestroyConvertVolumeConfigMsg msg, NoErrorCompletion completion) {
		super(parent, backups);
		this.gateway = gateway;
		this.reply = reply;
		this.msg = msg;
		this.completion = completion;
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}

	public void fail(ErrorCode err) {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		// Slot order matters: the closure casts state[1] to ErrorCode, so reordering this array
		// breaks that cast.
		Object[] state = new Object[]{this, err};
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this, new BareMetal2Gateway$3$AjcClosure1(state));
	}

	@Override
	public void success(BareMetal2GatewayCommands.DestroyConvertVolumeConfigRsp ret) {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		Object[] state = new Object[]{this, ret};
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this, new BareMetal2Gateway$3$AjcClosure3(state));
	}

	public Class<BareMetal2GatewayCommands.DestroyConvertVolumeConfigRsp> getReturnClass() {
		return BareMetal2GatewayCommands.DestroyConvertVolumeConfigRsp.class;
	}

	static final void onFail(BareMetal2Gateway$3 callback, ErrorCode err) {
		// The reply gets a new operation error that names the gateway UUID and the message's
		// instance UUID; err is not passed to operr, so its details are not in that message.
		callback.reply.setError(Platform.operr("failed to delete convert volume to chassis local disk configurations in gateway[uuid:%s] for baremetal2 instance[uuid:%s]", callback.gateway.self.getUuid(), callback.msg.getInstanceUuid()));
		callback.gateway.bus.reply(callback.msg, callback.reply);
		// In both paths this runs after the bus reply, so the message is answered before the
		// holder of the completion continues.
		callback.completion.done();
	}

	/**
	 * ret is not read, so a success response leaves the reply without an error.
	 */
	static final void onSuccess(BareMetal2Gateway$3 callback, BareMetal2GatewayCommands.DestroyConvertVolumeConfigRsp ret) {
		callback.gateway.bus.reply(callback.msg, callback.reply);
		callback.completion.done();
	}
}
