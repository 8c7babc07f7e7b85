/*
 * Completion callback for a request to detach a provision network from a cluster. On success it
 * deletes the network-cluster reference row, emits the after-detach event, puts the network
 * inventory in the reply and sends it. On failure it emits the failure event, logs, and replies
 * with the error code. Each path sets the thread context and passes through an async-backup around
 * advice and then a single-call around advice: success goes AjcClosure3, success_aroundBody2,
 * AjcClosure1, success_aroundBody0, and fail goes AjcClosure7, fail_aroundBody6, AjcClosure5,
 * fail_aroundBody4. Both bodies end by calling done on the completion they were given.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.SQL;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2ProvisionNetworkBase$18 extends Completion {
    final BareMetal2ProvisionNetworkBase this$0;
    private final DetachBareMetal2ProvisionNetworkFromClusterMsg val$msg;
    private final DetachBareMetal2ProvisionNetworkFromClusterReply val$reply;
    /**
     * Signalled by both the success and failure bodies, as their last step after the reply is
     * sent.
     */
    private final NoErrorCompletion val$completion;

    BareMetal2ProvisionNetworkBase$18(final BareMetal2ProvisionNetworkBase base, final AsyncBackup backup, final AsyncBackup[] backups, final DetachBareMetal2ProvisionNetworkFromClusterMsg msg, final DetachBareMetal2ProvisionNetworkFromClusterReply reply, final NoErrorCompletion completion) {
        this.this$0 = base;
        this.val$msg = msg;
        this.val$reply = reply;
        this.val$completion = completion;
        super(backup, backups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        // the callback body runs wrapped by the async-backup and single-call advices
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 holds the callback; the closure reads it back from there.
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new BareMetal2ProvisionNetworkBase$18$AjcClosure3(args));
    }

    @Override
    public void fail(final ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        // Slot 1 carries the error code, which the closures read from their stored state at the
        // same index.
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new BareMetal2ProvisionNetworkBase$18$AjcClosure7(args));
    }

    static final void success_aroundBody0(BareMetal2ProvisionNetworkBase$18 callback) {
        // The delete matches both cluster uuid and network uuid, so this network's rows for other
        // clusters stay in place.
        SQL.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                .eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, callback.val$msg.getClusterUuid())
                .eq(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid, callback.val$msg.getNetworkUuid()).delete();
        // The after-detach event is emitted only after the reference row is deleted.
        callback.this$0.extpEmitter.afterDetach(callback.this$0.self, callback.val$msg.getClusterUuid());
        BareMetal2ProvisionNetworkBase.logger.debug(String.format("successfully detached baremetal2 provision network[uuid:%s] from cluster[uuid:%s]",
                callback.val$msg.getNetworkUuid(), callback.val$msg.getClusterUuid()));
        // The inventory is built from self after the delete, so the reply reflects the network
        // after the detach.
        callback.val$reply.setInventory(BareMetal2ProvisionNetworkInventory.valueOf(callback.this$0.self));
        callback.this$0.bus.reply(callback.val$msg, callback.val$reply);
        // done comes after bus.reply, so whoever holds the completion is signalled only once the
        // requester has been answered.
        callback.val$completion.done();
    }

    static final void success_aroundBody2(BareMetal2ProvisionNetworkBase$18 callback) {
        // The single-call advice wraps the success body; the async-backup advice has already
        // wrapped this step.
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = callback;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(callback,
                new BareMetal2ProvisionNetworkBase$18$AjcClosure1(args));
    }

    static final void fail_aroundBody4(BareMetal2ProvisionNetworkBase$18 callback, ErrorCode errorCode) {
        // On failure the reference row is left untouched; only the failure event, an error log and
        // the error reply follow.
        callback.this$0.extpEmitter.failToDetach(callback.this$0.self, callback.val$msg.getClusterUuid());
        // The log line names the network and cluster but not the error; the error code reaches the
        // requester only through the reply.
        BareMetal2ProvisionNetworkBase.logger.error(String.format("failed to detach baremetal2 provision network[uuid:%s] from cluster[uuid:%s]",
                callback.val$msg.getNetworkUuid(), callback.val$msg.getClusterUuid()));
        callback.val$reply.setError(errorCode);
        callback.this$0.bus.reply(callback.val$msg, callback.val$reply);
        callback.val$completion.done();
    }

    static final void fail_aroundBody6(BareMetal2ProvisionNetworkBase$18 callback, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = callback;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(callback,
                new BareMetal2ProvisionNetworkBase$18$AjcClosure5(args));
    }
}
