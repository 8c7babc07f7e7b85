/*
 * Flow-done handler that reports success to the Completion it was built with; the flow's data map
 * is passed along but never read.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class BareMetal2InstanceBase$16 extends FlowDoneHandler {
    final BareMetal2InstanceBase base;
    private final Completion completion;

    BareMetal2InstanceBase$16(BareMetal2InstanceBase base, AsyncBackup param1, AsyncBackup[] param2, Completion completion) {
        super(param1, param2);
        this.base = base;
        this.completion = completion;
        // The after-advice is called last, once base and completion are assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    /**
     * Calls the thread-context before-advice first, then gives AsyncBackupAspect's around-advice a
     * closure over this handler and the data; that closure calls handle_aroundBody0.
     */
    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new BareMetal2InstanceBase$16$AjcClosure1(new Object[]{this, data}));
    }

    static final void handle_aroundBody0(BareMetal2InstanceBase$16 handler, Map data) {
        handler.completion.success();
    }
}
