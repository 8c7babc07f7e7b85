/*
 * Completion callback for detaching a gateway from a cluster. On success it deletes the
 * gateway–cluster link row, reloads the gateway, fires the after-delete and after-detach hooks,
 * replies and signals the outer completion. On failure it fires the fail-to-detach hook and
 * replies with the error. Each public callback first runs SetThreadContextAspect's before advice,
 * then passes itself to AsyncBackupAspect's around advice with a closure. That closure ends in the
 * static bodies below, where the *_aroundBody2 and *_aroundBody6 methods add a
 * CompletionSingleCallAspect layer around the real work.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.SQL;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2Gateway$37 extends Completion {
    final BareMetal2Gateway this$0;
    /**
     * Captured detach request: its gateway and cluster uuids select the link row to delete, and it
     * is the message that both paths reply to.
     */
    private final DetachBareMetal2GatewayFromClusterMsg val$msg;
    /**
     * Reply sent on both paths; it carries an error only on the failure path.
     */
    private final DetachBareMetal2GatewayFromClusterReply val$reply;
    /**
     * Outer completion; each path calls done() once, after the reply has gone out.
     */
    private final NoErrorCompletion val$completion;

    BareMetal2Gateway$37(BareMetal2Gateway gateway, final AsyncBackup backup, final AsyncBackup[] backups, final DetachBareMetal2GatewayFromClusterMsg msg, final DetachBareMetal2GatewayFromClusterReply val$reply, final NoErrorCompletion val$completion) {
        super(backup, backups);
        this.this$0 = gateway;
        this.val$msg = msg;
        this.val$reply = val$reply;
        this.val$completion = val$completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        // The thread context is set before any advice or body runs, so the body executes with this
        // callback's context.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new BareMetal2Gateway$37$AjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new BareMetal2Gateway$37$AjcClosure7(args));
    }

    // success() body, run through the aspect closures
    static final void success_aroundBody0(BareMetal2Gateway$37 callback) {
        // Only the row matching both the cluster uuid and the gateway uuid is deleted, so the
        // gateway's links to other clusters remain.
        SQL.New(BareMetal2GatewayClusterRefVO.class).eq(BareMetal2GatewayClusterRefVO_.clusterUuid, callback.val$msg.getClusterUuid()).eq(BareMetal2GatewayClusterRefVO_.gatewayUuid, callback.val$msg.getGatewayUuid()).delete();

        // The gateway is reloaded after the delete, so self and the inventory passed to the hooks
        // no longer include this cluster link.
        callback.this$0.self = callback.this$0.dbf.reload(callback.this$0.self);

        callback.this$0.extpEmitter.afterDelete(callback.this$0.getSelfInventory());
        // afterDetach gets the reloaded self together with the cluster uuid taken from the
        // message.
        callback.this$0.gatewayExtpEmitter.afterDetach(callback.this$0.self, callback.val$msg.getClusterUuid());

        BareMetal2Gateway.logger.debug(String.format("successfully detached baremetal2 gateway[uuid:%s] from cluster[uuid:%s]", callback.val$msg.getGatewayUuid(), callback.val$msg.getClusterUuid()));

        // The reply goes out before done(), so the sender learns the result before the outer
        // completion lets later work go on.
        callback.this$0.bus.reply(callback.val$msg, callback.val$reply);
        callback.val$completion.done();
    }

    /**
     * This second layer wraps the success body in CompletionSingleCallAspect's around advice
     * through closure 1, with the callback as the only argument.
     */
    static final void success_aroundBody2(BareMetal2Gateway$37 callback) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = callback;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(callback,
                new BareMetal2Gateway$37$AjcClosure1(args));
    }

    // fail() body, run through the aspect closures
    static final void fail_aroundBody4(BareMetal2Gateway$37 callback, ErrorCode errorCode) {
        // On failure the link row stays in place: only the fail hook runs, then the error reply,
        // then done().
        callback.this$0.gatewayExtpEmitter.failToDetach(callback.this$0.self, callback.val$msg.getClusterUuid());
        callback.val$reply.setError(errorCode);
        callback.this$0.bus.reply(callback.val$msg, callback.val$reply);
        callback.val$completion.done();
    }

    static final void fail_aroundBody6(BareMetal2Gateway$37 callback, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = callback;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(callback,
                new BareMetal2Gateway$37$AjcClosure5(args));
    }
}
