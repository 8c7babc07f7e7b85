/*
 * Completion that hands an asynchronous result on to a workflow FlowTrigger, with each callback
 * wrapped in layers of advice. success and fail first apply the thread-context before advice. They
 * then apply the async-backup around advice through an outer closure. Its body applies the
 * single-call around advice through an inner closure, and that body finally calls trigger.next()
 * or trigger.fail(errorCode). The static *_aroundBody methods are those bodies, and the AjcClosure
 * classes call them back by name, so renaming one breaks the chain.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2ProvisionNetworkBase$2$1 extends Completion {
    BareMetal2ProvisionNetworkBase$2$1(
            final BareMetal2ProvisionNetworkBase$2 parent, final AsyncBackup arg0, final AsyncBackup[] arg1, final FlowTrigger trigger) {
        super(arg0, arg1);
        this.parent = parent;
        this.trigger = trigger;
        // Applies the HasThreadContextAspect after advice as the last constructor step, once
        // parent and trigger are assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    final BareMetal2ProvisionNetworkBase$2 parent;

    /**
     * Workflow step this completion resolves; BareMetal2ProvisionNetworkBase$2 also passes it to
     * super as the AsyncBackup.
     */
    private final FlowTrigger trigger;

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new BareMetal2ProvisionNetworkBase$2$1$AjcClosure3(new Object[]{this}));
    }

    /**
     * Innermost success body: moves the workflow on to its next flow.
     */
    static final void success_aroundBody0(final BareMetal2ProvisionNetworkBase$2$1 ajc$this) {
        ajc$this.trigger.next();
    }

    static final void success_aroundBody2(final BareMetal2ProvisionNetworkBase$2$1 ajc$this) {
        // Body run inside the async-backup advice: it wraps the final step in the single-call
        // around advice.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(ajc$this, new BareMetal2ProvisionNetworkBase$2$1$AjcClosure1(new Object[]{ajc$this}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new BareMetal2ProvisionNetworkBase$2$1$AjcClosure7(new Object[]{this, errorCode}));
    }

    /**
     * Innermost fail body: ends the workflow step with the given error.
     */
    static final void fail_aroundBody4(final BareMetal2ProvisionNetworkBase$2$1 ajc$this, final ErrorCode errorCode) {
        ajc$this.trigger.fail(errorCode);
    }

    static final void fail_aroundBody6(final BareMetal2ProvisionNetworkBase$2$1 ajc$this, final ErrorCode errorCode) {
        // Body run inside the async-backup advice on the fail path. The inner closure carries
        // errorCode in slot 1 of its state so that fail_aroundBody4 can read it back.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(ajc$this, new BareMetal2ProvisionNetworkBase$2$1$AjcClosure5(new Object[]{ajc$this, errorCode}));
    }

}
