/*
 * Done handler for the prepare-provision-network flow. When the flow finishes without error, it
 * logs success and sends the reply, with no error on it, to the original message over the
 * gateway's bus. handle runs the thread-context before-advice, then gives the async-backup
 * around-advice a closure that calls handle_aroundBody0.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class PrepareProvisionNetworkDoneHandler extends FlowDoneHandler {
    final BareMetal2Gateway gateway;
    private final PrepareProvisionNetworkInGatewayMsg msg;
    private final PrepareProvisionNetworkInGatewayReply reply;
    
    PrepareProvisionNetworkDoneHandler(BareMetal2Gateway gateway, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, PrepareProvisionNetworkInGatewayMsg msg, PrepareProvisionNetworkInGatewayReply reply) {
		super(asyncBackup, asyncBackups);		this.gateway = gateway;		this.msg = msg;		this.reply = reply;
		// Applies the thread-context aspect's after advice once gateway, msg and reply are set.
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}


    @Override
    public void handle(Map data) {
        // runs the body through the thread-context and async-backup aspects
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Handler at index 0 and data map at index 1, matching what
        // PrepareProvisionNetworkDoneClosure.run reads.
        Object[] args = new Object[]{this, data};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new PrepareProvisionNetworkDoneClosure(args));
    }

    static final void handle_aroundBody0(PrepareProvisionNetworkDoneHandler handler, Map data) {
        BareMetal2Gateway.logger.info(String.format("successfully prepared provision network in gateway[uuid:%s]", handler.gateway.self.getUuid()));
        // The data map is not read. The reply goes out as it was built, so any values it must
        // carry have to be set on it before the flow ends.
        handler.gateway.bus.reply(handler.msg, handler.reply);
    }

}
