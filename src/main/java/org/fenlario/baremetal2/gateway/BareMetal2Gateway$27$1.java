/*
 * Completion for the "deletion.delete" cascade that relays its outcome to a workflow trigger
 * through layered aspect advice. Both success() and fail(ErrorCode) first run the thread-context
 * aspect's before advice and then the async-backup aspect's around advice. That advice's closure
 * reaches a middle static method, which wraps the final body in the single-call aspect's around
 * advice. The final body calls either next() or fail() on the trigger, so nothing touches the
 * trigger until both around advices let the call through.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2Gateway$27$1 extends Completion {
    final BareMetal2Gateway$27 outer;
    /**
     * Trigger of the flow step that created this completion. It is read only by the static body
     * methods.
     */
    private final FlowTrigger trigger;

    BareMetal2Gateway$27$1(BareMetal2Gateway$27 outer,
                           AsyncBackup async,
                           AsyncBackup[] o, FlowTrigger trigger) {
        super(async, o);
        this.outer = outer;
        this.trigger = trigger;
        // After advice from the thread-context aspect. It runs once construction has assigned the
        // fields.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // woven advice: the body runs through the async-backup aspect, then the single-call aspect
    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        // The closure receives a one-element array holding this completion, which becomes the self
        // argument of success_aroundBody2.
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new BareMetal2Gateway$27$1$AjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        // A two-element array: this completion, then the error code. The closures read the code
        // back from index 1 of their state.
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new BareMetal2Gateway$27$1$AjcClosure7(args));
    }

    /**
     * Last step of the success chain. It moves the flow on.
     */
    static final void success_aroundBody0(BareMetal2Gateway$27$1 self) {
        self.trigger.next();
    }

    /**
     * Applies the single-call aspect around the success body. It is reached only from the
     * async-backup closure.
     */
    static final void success_aroundBody2(BareMetal2Gateway$27$1 self) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = self;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(self,
                new BareMetal2Gateway$27$1$AjcClosure1(args));
    }

    /**
     * Last step of the failure chain. It passes the unchanged error code to the trigger.
     */
    static final void fail_aroundBody4(BareMetal2Gateway$27$1 self, ErrorCode errorCode) {
        self.trigger.fail(errorCode);
    }

    /**
     * Applies the single-call aspect around the failure body, using the same two-slot argument
     * array as fail().
     */
    static final void fail_aroundBody6(BareMetal2Gateway$27$1 self, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = self;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(self,
                new BareMetal2Gateway$27$1$AjcClosure5(args));
    }
}
