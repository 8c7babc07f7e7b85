/*
 * A flow-done handler that reports success to the completion it was constructed with. The
 * constructor stores the fields, then applies the HasThreadContext after advice to the new
 * handler. handle first runs the SetThreadContext before advice, then runs handle_aroundBody0
 * inside the AsyncBackup around advice through a closure.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class BareMetal2ProvisionNetworkBase$14 extends FlowDoneHandler {
    final BareMetal2ProvisionNetworkBase outer;
    private final Completion completion;

    BareMetal2ProvisionNetworkBase$14(BareMetal2ProvisionNetworkBase outer, AsyncBackup asyncBackup,
            AsyncBackup[] asyncBackups, Completion completion) {
        super(asyncBackup, asyncBackups);
        this.outer = outer;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this,
                new BareMetal2ProvisionNetworkBase$14$AjcClosure1(new Object[]{this, data}));
    }

    /**
     * The data map is ignored; the handler's only effect is completion.success().
     */
    static final void handle_aroundBody0(BareMetal2ProvisionNetworkBase$14 handler, Map data) {
        handler.completion.success();
    }
}
