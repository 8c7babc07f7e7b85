/*
 * Maps the gateway agent's answer to a prepare-provision-network request onto a workflow trigger.
 * A failed call, or a response whose isSuccess is false, fails the trigger, and any other answer
 * moves the flow to its next step. It calls no aspects and sends no bus reply itself.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayRsp;
import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class PrepareProvisionNetworkDoneCallback extends JsonAsyncRESTCallback<PrepareProvisionNetworkInGatewayRsp> {
    final PrepareProvisionNetworkDoneHandler handler;
    private final FlowTrigger trigger;
    
    PrepareProvisionNetworkDoneCallback(PrepareProvisionNetworkDoneHandler handler, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, FlowTrigger trigger) {
		super(asyncBackup, asyncBackups);		this.handler = handler;		this.trigger = trigger;
	}


    @Override
    public void fail(ErrorCode err) {
        // The transport error is passed to the flow unchanged, so the flow's error handler sees it
        // as is.
        trigger.fail(err);
    }

    @Override
    public void success(PrepareProvisionNetworkInGatewayRsp ret) {
        // The failure message names the gateway uuid read through handler.gateway, so handler must
        // be non-null when the agent reports failure.
        if (!ret.isSuccess()) {
            trigger.fail(Platform.operr("failed to prepare provision network in gateway[uuid:%s], because %s",
                    handler.gateway.self.getUuid(), ret.getError()));
        } else {
            // next is called only on a successful response, so the following flow step never runs
            // after an agent-side failure.
            trigger.next();
        }
    }

    @Override
    public Class<PrepareProvisionNetworkInGatewayRsp> getReturnClass() {
        return PrepareProvisionNetworkInGatewayRsp.class;
    }
}
