/*
 * Finishes the attach of a bare-metal provision network to a cluster once the asynchronous attach
 * work reports back. success() and fail() run SetThreadContextAspect before-advice and then
 * AsyncBackupAspect around-advice, and each passes a closure that holds this object.
 * successSingleCallBody and failSingleCallBody wrap the work in CompletionSingleCallAspect
 * around-advice. Both bodies use the outer network base's database facade, its cached self record,
 * its extension emitter and its bus. Both also publish the same API event and then call the
 * NoErrorCompletion.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * Holds the attach request, the event to answer it with, and the NoErrorCompletion that is
 * released after the event is published.
 */
class AttachToClusterCompletion extends Completion {
    AttachToClusterCompletion(BareMetal2ProvisionNetworkBase outer, AsyncBackup one, AsyncBackup[] others,
            APIAttachBareMetal2ProvisionNetworkToClusterMsg msg,
            APIAttachBareMetal2ProvisionNetworkToClusterEvent event, NoErrorCompletion completion) {
        // The backup completions go to the Completion base. The AsyncBackupAspect advice in
        // success() and fail() receives this object.
        super(one, others);
        this.outer = outer;
        this.msg = msg;
        this.event = event;
        this.completion = completion;
        // Runs the HasThreadContextAspect after-advice only after every field is assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        // Thread-context advice runs before the backup around-advice, so it is already in place
        // when the success closure runs.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new AttachToClusterCompletion$AjcClosure3(new Object[]{this}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        // Same ordering as success(). The closure also carries errorCode so the failure body can
        // put it on the event.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new AttachToClusterCompletion$AjcClosure7(new Object[]{this, errorCode}));
    }

    // records the cluster reference and reports the attached network
    static final void successBody(AttachToClusterCompletion current) {
        // This row links the cluster and network UUIDs from the request. Only the success path
        // writes it; failBody stores nothing.
        BareMetal2ProvisionNetworkClusterRefVO ref = new BareMetal2ProvisionNetworkClusterRefVO();
        ref.setClusterUuid(current.msg.getClusterUuid());
        ref.setNetworkUuid(current.msg.getNetworkUuid());
        current.outer.dbf.persist(ref);
        // Re-reads self after the persist, so the extension call and the published inventory see
        // the stored record rather than the earlier cached object. This reload replaces the outer
        // base's shared self field.
        current.outer.self = current.outer.dbf.reload(current.outer.self);
        // Extensions are told about the attach only after the reference row exists.
        current.outer.extpEmitter.afterAttach(current.outer.self, current.msg.getClusterUuid());
        BareMetal2ProvisionNetworkBase.logger.debug(String.format("successfully attached baremetal2 provision network[uuid:%s] to cluster[uuid:%s]",
                current.msg.getNetworkUuid(), current.msg.getClusterUuid()));
        current.event.setInventory(BareMetal2ProvisionNetworkInventory.valueOf(current.outer.self));
        current.outer.bus.publish(current.event);
        // done() comes last, after the event is on the bus, so whatever the completion releases
        // runs after the reply is sent.
        current.completion.done();
    }

    static final void successSingleCallBody(AttachToClusterCompletion current) {
        // Wraps the success closure in CompletionSingleCallAspect around-advice.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(current,
                new AttachToClusterCompletion$AjcClosure1(new Object[]{current}));
    }

    static final void failBody(AttachToClusterCompletion current, ErrorCode errorCode) {
        // Tells extensions about the failure using the cached self, which is not reloaded on this
        // path.
        current.outer.extpEmitter.failToAttach(current.outer.self, current.msg.getClusterUuid());
        BareMetal2ProvisionNetworkBase.logger.error(String.format("failed to attach baremetal2 provision network[uuid:%s] to cluster[uuid:%s]",
                current.msg.getNetworkUuid(), current.msg.getClusterUuid()));
        // On failure the event carries only the error and no inventory. It is still published, and
        // done() is still called, just as on success.
        current.event.setError(errorCode);
        current.outer.bus.publish(current.event);
        current.completion.done();
    }

    static final void failSingleCallBody(AttachToClusterCompletion current, ErrorCode code) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(current,
                new AttachToClusterCompletion$AjcClosure5(new Object[]{current, code}));
    }

    /**
     * Gives the bodies access to the network base's dbf, self, extpEmitter and bus. successBody
     * writes back into self.
     */
    final BareMetal2ProvisionNetworkBase outer;
    private final APIAttachBareMetal2ProvisionNetworkToClusterMsg msg;
    private final APIAttachBareMetal2ProvisionNetworkToClusterEvent event;
    private final NoErrorCompletion completion;
}
