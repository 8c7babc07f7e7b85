/*
 * The completion for detaching a provision network from a cluster; it answers the API message by
 * publishing its event. Each outcome passes through three layers in order. First, the
 * SetThreadContext before advice runs. Second, the AsyncBackup around advice runs the closure for
 * success_aroundBody2 or fail_aroundBody6. Third, the CompletionSingleCall around advice runs the
 * closure for success_aroundBody0 or fail_aroundBody4, where the real work happens. On success,
 * the outer network record is reloaded and its inventory is put on the event. On failure, the
 * error code is set on the event instead. Either way the same event is published on the bus.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2ProvisionNetworkBase$16 extends Completion {
    final BareMetal2ProvisionNetworkBase outer;
    /**
     * The request is read only for its cluster uuid, which appears in the success log line.
     */
    private final APIDetachBareMetal2ProvisionNetworkFromClusterMsg msg;
    /**
     * One event object is filled in and published on both the success path and the failure path.
     */
    private final APIDetachBareMetal2ProvisionNetworkFromClusterEvent event;

    BareMetal2ProvisionNetworkBase$16(BareMetal2ProvisionNetworkBase outer, AsyncBackup asyncBackup,
            AsyncBackup[] asyncBackups, APIDetachBareMetal2ProvisionNetworkFromClusterMsg msg,
            APIDetachBareMetal2ProvisionNetworkFromClusterEvent event) {
        super(asyncBackup, asyncBackups);
        this.outer = outer;
        this.msg = msg;
        this.event = event;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new BareMetal2ProvisionNetworkBase$16$AjcClosure3(new Object[]{this}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new BareMetal2ProvisionNetworkBase$16$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void success_aroundBody0(BareMetal2ProvisionNetworkBase$16 completion) {
        BareMetal2ProvisionNetworkBase.logger.debug(String.format("successfully detached baremetal2 provision network[uuid:%s] from cluster[uuid:%s]",
                completion.outer.self.getUuid(), completion.msg.getClusterUuid()));
        // The reload replaces the outer cached record, so the inventory built next and later users
        // of outer.self see the state as it is after the detach.
        completion.outer.self = (BareMetal2ProvisionNetworkVO) completion.outer.dbf.reload(completion.outer.self);
        completion.event.setInventory((BareMetal2ProvisionNetworkInventory) completion.outer.self.toInventory());
        completion.outer.bus.publish(completion.event);
    }

    /**
     * Middle layer: it adds nothing itself and only hands the real success body to the single-call
     * advice.
     */
    static final void success_aroundBody2(BareMetal2ProvisionNetworkBase$16 completion) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion,
                new BareMetal2ProvisionNetworkBase$16$AjcClosure1(new Object[]{completion}));
    }

    /**
     * Failure body: the event carries the error code, and no inventory is set before it is
     * published.
     */
    static final void fail_aroundBody4(BareMetal2ProvisionNetworkBase$16 completion, ErrorCode errorCode) {
        completion.event.setError(errorCode);
        completion.outer.bus.publish(completion.event);
    }

    /**
     * Middle layer for failure, the same as success_aroundBody2 but carrying the error code
     * through the closure's state.
     */
    static final void fail_aroundBody6(BareMetal2ProvisionNetworkBase$16 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion,
                new BareMetal2ProvisionNetworkBase$16$AjcClosure5(new Object[]{completion, errorCode}));
    }
}
