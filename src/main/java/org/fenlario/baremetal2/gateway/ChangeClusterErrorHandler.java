/*
 * Ends a failed change-cluster workflow by setting the error on the API event and publishing it,
 * with no reload and no inventory. handle applies SetThreadContextAspect's before advice. It then
 * routes through AsyncBackupAspect's around advice with a closure holding this handler, the error
 * code and the data map, and reaches handle_aroundBody0.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class ChangeClusterErrorHandler extends FlowErrorHandler {
    private final APIChangeBareMetal2GatewayClusterEvent evt;
    final BareMetal2Gateway gateway;

    ChangeClusterErrorHandler(BareMetal2Gateway gateway, AsyncBackup __backup__, AsyncBackup[] ____asyncBackups, APIChangeBareMetal2GatewayClusterEvent event) {
        super(__backup__, ____asyncBackups);
        this.gateway = gateway;
        this.evt = event;
        // HasThreadContextAspect's after advice runs last, once both fields are set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // sets the thread context, then runs the body through the async backup advice
    @Override
    public void handle(final ErrorCode errCode, final Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this,
                new ChangeClusterErrorHandlerClosure1(new Object[]{this, errCode, data}));
    }

    /**
     * The error is set before publish, so the one event sent is a failed one. The data map is not
     * read.
     */
    static final void handle_aroundBody0(ChangeClusterErrorHandler handler, ErrorCode errCode, Map data) {
        handler.evt.setError(errCode);
        handler.gateway.bus.publish(handler.evt);
    }
}
