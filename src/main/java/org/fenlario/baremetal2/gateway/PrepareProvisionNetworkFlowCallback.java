package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayRsp;
import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

/**
 * Turns the agent's answer to the prepare command of PrepareProvisionNetworkFlow into the flow
 * outcome: each response calls exactly one of trigger.next or trigger.fail.
 */
class PrepareProvisionNetworkFlowCallback extends JsonAsyncRESTCallback<PrepareProvisionNetworkInGatewayRsp> {
    final PrepareProvisionNetworkFlow flow;
    private final FlowTrigger trigger;

    PrepareProvisionNetworkFlowCallback(PrepareProvisionNetworkFlow flow, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, FlowTrigger trigger) {
        super(asyncBackup, asyncBackups);
        this.flow = flow;
        this.trigger = trigger;
    }

    @Override
    public void fail(ErrorCode err) {
        trigger.fail(err);
    }

    @Override
    public void success(PrepareProvisionNetworkInGatewayRsp ret) {
        // A delivered response can still report a failed result.
        if (!ret.isSuccess()) {
            trigger.fail(Platform.operr("failed to prepare provision network in gateway[uuid:%s], because %s",
                    flow.gateway.self.getUuid(), ret.getError()));
        } else {
            trigger.next();
        }
    }

    @Override
    public Class<PrepareProvisionNetworkInGatewayRsp> getReturnClass() {
        return PrepareProvisionNetworkInGatewayRsp.class;
    }
}
