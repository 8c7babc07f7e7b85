/*
 * A flow error handler that passes the workflow's error code on to the completion it was
 * constructed with. The constructor stores the fields, then applies the HasThreadContext after
 * advice. handle first runs the SetThreadContext before advice, then runs handle_aroundBody0
 * inside the AsyncBackup around advice, using a closure built from the handler, the error code and
 * the data map.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2ProvisionNetworkBase$15 extends FlowErrorHandler {
    final BareMetal2ProvisionNetworkBase outer;
    private final Completion completion;

    BareMetal2ProvisionNetworkBase$15(BareMetal2ProvisionNetworkBase outer, AsyncBackup asyncBackup,
            AsyncBackup[] asyncBackups, Completion completion) {
        super(asyncBackup, asyncBackups);
        this.outer = outer;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this,
                new BareMetal2ProvisionNetworkBase$15$AjcClosure1(new Object[]{this, errCode, data}));
    }

    /**
     * The data map is not used; only the error code reaches completion.fail.
     */
    static final void handle_aroundBody0(BareMetal2ProvisionNetworkBase$15 handler, ErrorCode errCode, Map data) {
        handler.completion.fail(errCode);
    }
}
