/*
 * Error handler of the create chain, run when any flow fails. It passes the error code that
 * stopped the chain straight to the completion's fail and ignores the data map. handle sets the
 * thread context, then wraps handle_aroundBody0 in a closure for the async-backup aspect.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2InstanceManagerImpl$2$5 extends FlowErrorHandler {
    final BareMetal2InstanceManagerImpl$2 shareFlow;

    private final ReturnValueCompletion completion;

    BareMetal2InstanceManagerImpl$2$5(BareMetal2InstanceManagerImpl$2 shareFlow, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, ReturnValueCompletion completion) {
        super(asyncBackup, asyncBackups);
        this.shareFlow = shareFlow;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // Runs the body through the thread-context and async-backup aspects.
    @Override
    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Three slots: the handler, then the error code, then the data map.
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = errCode;
        args[2] = data;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this,
                new BareMetal2InstanceManagerImpl$2$5$AjcClosure1(args));
    }

    static final void handle_aroundBody0(BareMetal2InstanceManagerImpl$2$5 self, ErrorCode errCode, Map data) {
        // Only the error code is forwarded; whatever partial results the data map holds are
        // dropped.
        self.completion.fail(errCode);
    }
}
