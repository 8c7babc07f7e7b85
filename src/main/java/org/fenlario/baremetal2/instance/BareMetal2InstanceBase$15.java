/*
 * Flow step with no rollback that sends an AttachProvisionNicToBondingMsg carrying the instance's
 * gateway UUID and its own UUID to the host service picked by the gateway UUID; the step ends when
 * the reply callback calls next or fail on the trigger.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class BareMetal2InstanceBase$15 extends NoRollbackFlow {
    String __name__ = "attach-provision-nic-to-bond";
    final BareMetal2InstanceBase base;

    BareMetal2InstanceBase$15(BareMetal2InstanceBase base) {
        this.base = base;
    }

    public void run(FlowTrigger trigger, Map data) {
        AttachProvisionNicToBondingMsg amsg = new AttachProvisionNicToBondingMsg();
        amsg.setGatewayUuid(this.base.self.getGatewayUuid());
        amsg.setInstanceUuid(this.base.self.getUuid());
        this.base.bus.makeTargetServiceIdByResourceUuid(amsg, "host", this.base.self.getGatewayUuid());
        // The trigger is passed twice: once as the callback's backup argument and once as the
        // trigger that the callback completes.
        this.base.bus.send(amsg, new BareMetal2InstanceBase$15$1(this, trigger, new AsyncBackup[0], trigger));
    }
}
