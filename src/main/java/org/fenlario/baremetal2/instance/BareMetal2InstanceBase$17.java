/*
 * Flow error handler that passes the flow's error code unchanged to the stored Completion's fail;
 * the data map is carried through but never read.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2InstanceBase$17 extends FlowErrorHandler {
    final BareMetal2InstanceBase base;
    private final Completion completion;

    BareMetal2InstanceBase$17(BareMetal2InstanceBase base, AsyncBackup param1, AsyncBackup[] param2, Completion completion) {
        super(param1, param2);
        this.base = base;
        this.completion = completion;
        // The after-advice runs only after every field is assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    /**
     * Uses the same wrapping as the done handler: the thread-context before-advice runs first,
     * then AsyncBackupAspect's around-advice gets a closure over this handler, the error code and
     * the data, and that closure reaches handle_aroundBody0.
     */
    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new BareMetal2InstanceBase$17$AjcClosure1(new Object[]{this, errCode, data}));
    }

    static final void handle_aroundBody0(BareMetal2InstanceBase$17 handler, ErrorCode errCode, Map data) {
        handler.completion.fail(errCode);
    }
}
