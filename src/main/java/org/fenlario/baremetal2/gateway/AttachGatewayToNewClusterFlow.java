/*
 * Workflow step, with no rollback, that asks the gateway's host service to attach the gateway to
 * the cluster named in the change-cluster request. The step ends only when
 * AttachGatewayToNewClusterCallBack moves the trigger on or fails it.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class AttachGatewayToNewClusterFlow extends NoRollbackFlow {
    private final APIChangeBareMetal2GatewayClusterMsg msg;
    final BareMetal2Gateway gateway;
    final String __name__ = "attach-gateway-to-new-cluster";

    AttachGatewayToNewClusterFlow(BareMetal2Gateway gateway, APIChangeBareMetal2GatewayClusterMsg msg) {
        this.gateway = gateway;
        this.msg = msg;
    }

    @Override
    public void run(final FlowTrigger trigger, Map data) {
        AttachBareMetal2GatewayToClusterMsg amsg = new AttachBareMetal2GatewayToClusterMsg();
        amsg.setGatewayUuid(msg.getGatewayUuid());
        amsg.setClusterUuid(msg.getClusterUuid());
        // The message is targeted by the gateway uuid under the "host" service id before it is
        // sent.
        gateway.bus.makeTargetServiceIdByResourceUuid(amsg, "host", msg.getGatewayUuid());
        // The trigger is passed twice: once as the callback's backup and once as the trigger it
        // advances. The extra backup array is empty.
        gateway.bus.send(amsg, new AttachGatewayToNewClusterCallBack(this, trigger, new AsyncBackup[0], trigger));
    }
}
