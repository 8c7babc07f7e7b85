/*
 * Workflow step that allocates an IP address for the gateway in a provision network. It is skipped
 * when a matching provision NIC row already exists. Otherwise it sends an allocate message to the
 * provision network service and lets $39$1 advance or fail the flow. Rollback undoes nothing and
 * only passes control back.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkAllocateIpAddressMsg;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;

class BareMetal2Gateway$39 implements Flow {
    final String __name__;
    final BareMetal2Gateway this$0;
    private final PrepareProvisionNetworkInGatewayMsg val$msg;
    private final String val$networkUuid;

    BareMetal2Gateway$39(BareMetal2Gateway gateway, PrepareProvisionNetworkInGatewayMsg msg, String networkUuid) {
        this.this$0 = gateway;
        this.val$msg = msg;
        this.val$networkUuid = networkUuid;
        __name__ = "allocate-ip-for-gateway-in-provision-network";
    }

    @Override
    public boolean skip(Map data) {
        // The step is skipped when a BareMetal2GatewayProvisionNicVO exists whose uuid equals the
        // gateway uuid and whose networkUuid equals this network, so running the step again does
        // not allocate twice.
        return Q.New(BareMetal2GatewayProvisionNicVO.class)
                .eq(BareMetal2GatewayProvisionNicVO_.uuid, val$msg.getGatewayUuid())
                .eq(BareMetal2GatewayProvisionNicVO_.networkUuid, val$networkUuid).isExists();
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        BareMetal2ProvisionNetworkAllocateIpAddressMsg amsg = new BareMetal2ProvisionNetworkAllocateIpAddressMsg();
        amsg.setNetworkUuid(val$networkUuid);
        amsg.setResourceType(BareMetal2GatewayVO.class.getSimpleName());
        amsg.setResourceUuid(val$msg.getGatewayUuid());
        // The message is routed by network uuid to the baremetal2.provision.network service before
        // it is sent.
        this$0.bus.makeTargetServiceIdByResourceUuid(amsg, "baremetal2.provision.network", val$networkUuid);
        // The trigger is passed both as the callback's async backup and as the trigger it will
        // advance or fail.
        this$0.bus.send(amsg, new BareMetal2Gateway$39$1(this, trigger, new AsyncBackup[0], trigger));
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        // Nothing is undone here; rollback only continues on to the earlier steps.
        trigger.rollback();
    }
}
