/*
 * Completion for attaching the enclosing gateway to a cluster, in answer to an
 * AttachBareMetal2GatewayToClusterMsg. On success it stores a gateway-to-cluster reference row,
 * reloads the gateway's self entity, sets its cluster UUID, saves it, notifies extension points,
 * logs, replies and signals the outer NoErrorCompletion. On failure it notifies extension points
 * of the failure, puts the error on the reply and replies. success and fail pass through
 * SetThreadContextAspect and AsyncBackupAspect, the static aroundBody methods hold the work, and
 * the even-numbered ones wrap it in CompletionSingleCallAspect.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2Gateway$33 extends Completion {
    private final AttachBareMetal2GatewayToClusterMsg msg;
    private final AttachBareMetal2GatewayToClusterReply reply;
    /**
     * Signalled with done() at the end of both paths, after the reply has been sent.
     */
    private final NoErrorCompletion completion;
    final BareMetal2Gateway gateway;

    BareMetal2Gateway$33(BareMetal2Gateway gateway, AsyncBackup one, AsyncBackup[] others,
            AttachBareMetal2GatewayToClusterMsg msg, AttachBareMetal2GatewayToClusterReply reply,
            NoErrorCompletion completion) {
        super(one, others);
        this.gateway = gateway;
        this.msg = msg;
        this.reply = reply;
        this.completion = completion;
        // Runs HasThreadContextAspect after-advice on the instance once all four fields are set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 carries this callback into the closure as its argument array.
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new BareMetal2Gateway$33$AjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 1 carries the error code alongside the callback for the failure body.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new BareMetal2Gateway$33$AjcClosure7(args));
    }

    static final void success_aroundBody0(BareMetal2Gateway$33 callback) {
        BareMetal2GatewayClusterRefVO ref = new BareMetal2GatewayClusterRefVO();
        ref.setClusterUuid(callback.msg.getClusterUuid());
        ref.setGatewayUuid(callback.msg.getGatewayUuid());
        callback.gateway.dbf.persist(ref);

        // self is reloaded through dbf before the cluster UUID is set, so the change goes onto the
        // entity dbf returns rather than the older in-memory copy.
        callback.gateway.self = callback.gateway.dbf.reload(callback.gateway.self);
        callback.gateway.self.setClusterUuid(callback.msg.getClusterUuid());
        // The result of updateAndRefresh replaces self, so afterAttach below and later readers see
        // the saved entity.
        callback.gateway.self = callback.gateway.dbf.updateAndRefresh(callback.gateway.self);
        callback.gateway.gatewayExtpEmitter.afterAttach(callback.gateway.self, callback.msg.getClusterUuid());

        BareMetal2Gateway.logger.debug(String.format("successfully attached baremetal2 gateway[uuid:%s] to cluster[uuid:%s]",
                callback.msg.getGatewayUuid(), callback.msg.getClusterUuid()));

        // The reply goes out before completion.done(), so whatever the completion starts next runs
        // after the caller has its answer.
        callback.gateway.bus.reply(callback.msg, callback.reply);
        callback.completion.done();
    }

    // ensures success() runs only once
    static final void success_aroundBody2(BareMetal2Gateway$33 callback) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = callback;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(callback,
                new BareMetal2Gateway$33$AjcClosure1(args));
    }

    static final void fail_aroundBody4(BareMetal2Gateway$33 callback, ErrorCode errorCode) {
        // No reload on this path: failToAttach receives self as it currently stands.
        callback.gateway.gatewayExtpEmitter.failToAttach(callback.gateway.self, callback.msg.getClusterUuid());
        // The error goes on the same reply object that the success path sends without one.
        callback.reply.setError(errorCode);
        callback.gateway.bus.reply(callback.msg, callback.reply);
        callback.completion.done();
    }

    // ensures fail() runs only once
    static final void fail_aroundBody6(BareMetal2Gateway$33 callback, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = callback;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(callback,
                new BareMetal2Gateway$33$AjcClosure5(args));
    }
}
