/*
 * Error handler for the prepare-provision-network flow. It copies the flow's error onto the reply
 * and sends that reply to the original message over the gateway's bus. handle runs the
 * thread-context before-advice, then gives the async-backup around-advice a closure that calls
 * handle_aroundBody0 with the error and the flow data.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class PrepareProvisionNetworkErrorHandler extends FlowErrorHandler {
    final BareMetal2Gateway gateway;
    private final PrepareProvisionNetworkInGatewayReply reply;
    private final PrepareProvisionNetworkInGatewayMsg msg;
    
    PrepareProvisionNetworkErrorHandler(BareMetal2Gateway gateway, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, PrepareProvisionNetworkInGatewayReply reply, PrepareProvisionNetworkInGatewayMsg msg) {
		super(asyncBackup, asyncBackups);		this.gateway = gateway;		this.reply = reply;		this.msg = msg;
		// Applies the thread-context aspect's after advice once gateway, reply and msg are set.
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}


    @Override
    public void handle(ErrorCode errCode, Map data) {
        // runs the body through the thread-context and async-backup aspects
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Handler, error and data map go at indexes 0, 1 and 2, the positions
        // PrepareProvisionNetworkErrorClosure.run casts from.
        Object[] args = new Object[]{this, errCode, data};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new PrepareProvisionNetworkErrorClosure(args));
    }

    static final void handle_aroundBody0(PrepareProvisionNetworkErrorHandler handler, ErrorCode errCode, Map data) {
        // The error is set before replying, so the sender receives a failed reply; the data map is
        // ignored.
        handler.reply.setError(errCode);
        handler.gateway.bus.reply(handler.msg, handler.reply);
    }

}
