/*
 * Completion used after a hypervisor start failure: when the host call made by the outer instance
 * base finishes, done() fails the caller's completion with the error saved at construction. The
 * calls nest in a fixed order: the thread-context aspect runs first, then the async-backup aspect
 * around closure 3. That closure calls the single-call aspect around closure 1, whose body finally
 * calls fail. Since done() takes no arguments, the host call's own result never replaces the saved
 * error reported to the caller.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2InstanceBase$9$2 extends NoErrorCompletion {

    final BareMetal2InstanceBase$9 this$1;
    private final Completion val$completion;
    private final ErrorCode val$errCode;

    BareMetal2InstanceBase$9$2(BareMetal2InstanceBase$9 outer, AsyncBackup[] backups, Completion completion, ErrorCode errCode) {
        super(backups);
        this.this$1 = outer;
        this.val$completion = completion;
        this.val$errCode = errCode;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this, new BareMetal2InstanceBase$9$2$AjcClosure3(new Object[]{this}));
    }

    static final void done_aroundBody0(BareMetal2InstanceBase$9$2 ajc$this) {
        ajc$this.val$completion.fail(ajc$this.val$errCode);
    }

    static final void done_aroundBody2(BareMetal2InstanceBase$9$2 ajc$this) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(ajc$this, new BareMetal2InstanceBase$9$2$AjcClosure1(new Object[]{ajc$this}));
    }
}
