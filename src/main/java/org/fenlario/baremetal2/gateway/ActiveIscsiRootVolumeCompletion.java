/*
 * Activates an external-storage root volume over iSCSI once the storage controller connection
 * succeeds, and then moves the workflow on. The outcome of the connect call enters through success
 * or fail. Each entry first runs the thread-context before-advice and then passes through two
 * around-advices in turn: the async-backup aspect, then the single-call aspect. The innermost body
 * does the real work. On success it activates the volume and calls trigger.next. On failure it
 * passes the error to trigger.fail.
 */
package org.fenlario.baremetal2.gateway;

import java.util.LinkedHashMap;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.storage.addon.primary.BaseVolumeInfo;
import org.fenlario.header.storage.addon.primary.ExternalPrimaryStorageVO;
import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.storage.addon.primary.BlockExternalPrimaryStorageFactory;

class ActiveIscsiRootVolumeCompletion extends ReturnValueCompletion<LinkedHashMap> {
    /**
     * Owning flow; success_aroundBody0 reaches the gateway's external primary storage factory
     * through it.
     */
    final ActiveIscsiRootVolumeFlow flow;

    /**
     * The backups a and asyncBackups go to the parent class; the remaining arguments are kept for
     * use inside the innermost bodies.
     */
    ActiveIscsiRootVolumeCompletion(ActiveIscsiRootVolumeFlow flow, AsyncBackup a, AsyncBackup[] asyncBackups, ExternalPrimaryStorageVO vo, String clientIqn, VmInstanceSpec spec, FlowTrigger t) {
        super(a, asyncBackups);
        this.flow = flow;
        this.vo = vo;
        this.clientIqn = clientIqn;
        this.spec = spec;
        trigger = t;
        // The after-advice runs only once every field is assigned, so the aspect sees a fully
        // built object.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    /**
     * The storage record, client IQN, spec and trigger are captured at construction and read only
     * in the static bodies, which take the completion as a parameter.
     */
    private final ExternalPrimaryStorageVO vo;
    private final String clientIqn;
    private final VmInstanceSpec spec;
    private final FlowTrigger trigger;

    @Override
    public void success(LinkedHashMap returnValue) {
        // async-backup aspect wraps the single-call aspect, which wraps the actual handling
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        // Closure3 captures {this, returnValue}; when the async-backup advice proceeds it calls
        // success_aroundBody2, which adds the single-call layer.
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, returnValue};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                new ActiveIscsiRootVolumeCompletionAjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        // Mirrors success: Closure7 leads to fail_aroundBody6, which wraps fail_aroundBody4 in the
        // single-call advice through Closure5.
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, errorCode};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                new ActiveIscsiRootVolumeCompletionAjcClosure7(args));
    }

    static final void success_aroundBody0(ActiveIscsiRootVolumeCompletion completion, LinkedHashMap returnValue) {
        // The factory is looked up by the storage's identity, not its uuid, in the gateway's map
        // of block external primary storage factories; the returned map is not read.
        BlockExternalPrimaryStorageFactory factory = completion.flow.gateway.extPsFactory.blockExternalPrimaryStorageFactories.get(completion.vo.getIdentity());
        // The volume info and the shareable flag both come from the same destination root volume
        // in the spec.
        factory.activeIscsiVolume(completion.clientIqn, BaseVolumeInfo.valueOf(completion.spec.getDestRootVolume()), completion.spec.getDestRootVolume().isShareable());

        // next runs only after activeIscsiVolume returns; if that call throws, the trigger is not
        // advanced here.
        completion.trigger.next();
    }

    static final void success_aroundBody2(ActiveIscsiRootVolumeCompletion completion, LinkedHashMap returnValue) {
        // Second wrapping layer: Closure1 carries {completion, returnValue} and, when proceeded,
        // runs success_aroundBody0.
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[]{completion, returnValue};
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(completion,
                new ActiveIscsiRootVolumeCompletionAjcClosure1(args));
    }

    /**
     * Fails the trigger with the error.
     */
    static final void fail_aroundBody4(ActiveIscsiRootVolumeCompletion completion, ErrorCode errorCode) {
        completion.trigger.fail(errorCode);
    }

    static final void fail_aroundBody6(ActiveIscsiRootVolumeCompletion completion, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[]{completion, errorCode};
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(completion,
                new ActiveIscsiRootVolumeCompletionAjcClosure5(args));
    }
}
