/*
 * Turns the gateway agent's answer to a destroy-provision-network request into the bus reply for
 * the message that asked for it. fail and success each run the thread-context before-advice first.
 * They then hand the async-backup around-advice a closure that calls back into fail_aroundBody0 or
 * success_aroundBody2. Both bodies end the same way: they reply on the gateway's bus, then call
 * done on the completion, so whatever waits on that completion is released whatever the outcome.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.DestroyProvisionNetworkInGatewayRsp;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class DestroyProvisionNetworkCallback extends JsonAsyncRESTCallback<DestroyProvisionNetworkInGatewayRsp> {
    /**
     * Reached from the static bodies to get the bus, the gateway record and the logger's context.
     */
    final BareMetal2Gateway gateway;
    private final DestroyProvisionNetworkInGatewayReply reply;
    private final DestroyProvisionNetworkInGatewayMsg msg;
    private final NoErrorCompletion completion;
    
    DestroyProvisionNetworkCallback(BareMetal2Gateway gateway, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, DestroyProvisionNetworkInGatewayReply reply, DestroyProvisionNetworkInGatewayMsg msg, NoErrorCompletion completion) {
		super(asyncBackup, asyncBackups);		this.gateway = gateway;		this.reply = reply;		this.msg = msg;		this.completion = completion;
		// Applies the thread-context aspect's after advice to this instance once every field has
		// been assigned.
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}


    @Override
    public void fail(ErrorCode err) {
        // runs the body through the thread-context and async-backup aspects
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The closure reads the callback from index 0 and the error from index 1, so this order
        // must match FailClosure.run.
        Object[] args = new Object[]{this, err};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this, new DestroyProvisionNetworkCallbackFailClosure(args));
    }

    @Override
    public void success(DestroyProvisionNetworkInGatewayRsp ret) {
        // runs the body through the thread-context and async-backup aspects
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Same layout as in fail: callback at index 0, agent response at index 1, as
        // SuccessClosure.run expects.
        Object[] args = new Object[]{this, ret};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this, new DestroyProvisionNetworkCallbackSuccessClosure(args));
    }

    @Override
    public Class<DestroyProvisionNetworkInGatewayRsp> getReturnClass() {
        return DestroyProvisionNetworkInGatewayRsp.class;
    }

    static final void fail_aroundBody0(DestroyProvisionNetworkCallback callback, ErrorCode err) {
        // A failed call stores its error on the reply unchanged before the reply is sent.
        callback.reply.setError(err);
        callback.gateway.bus.reply(callback.msg, callback.reply);
        callback.completion.done();
    }

    static final void success_aroundBody2(DestroyProvisionNetworkCallback callback, DestroyProvisionNetworkInGatewayRsp ret) {
        // An answer that arrives can still report failure. With isSuccess false, the agent's error
        // becomes an operr naming the gateway, e.g. "failed to destroy provision network in
        // gateway[uuid:abc], because <agent error>".
        if (!ret.isSuccess()) {
            callback.reply.setError(Platform.operr("failed to destroy provision network in gateway[uuid:%s], because %s",
                    callback.gateway.self.getUuid(), ret.getError()));
        } else {
            BareMetal2Gateway.logger.info(String.format("successfully destroyed provision network in gateway[uuid:%s]", callback.gateway.self.getUuid()));
        }
        // The reply is sent before done on both branches, so the sender has its answer before the
        // completion lets later work run.
        callback.gateway.bus.reply(callback.msg, callback.reply);
        callback.completion.done();
    }
}
