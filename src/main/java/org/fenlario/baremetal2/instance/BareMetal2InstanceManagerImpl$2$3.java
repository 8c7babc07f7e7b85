/*
 * A no-rollback step in the create chain that finds the instance row on the message's chassis and
 * pings that instance over the bus. Whether the chain goes on is decided in the reply callback,
 * not here; this method only sends.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vo.ResourceVO_;

class BareMetal2InstanceManagerImpl$2$3 extends NoRollbackFlow {
    String __name__ = "ping-new-baremetal2-instance";

    @Override
    public void run(FlowTrigger trigger, Map data) {
        PingBareMetal2InstanceMsg pmsg = new PingBareMetal2InstanceMsg();
        // Selects the uuid of the instance whose chassisUuid equals the one in the create message.
        String bmUuid = Q.New(BareMetal2InstanceVO.class)
                .select(ResourceVO_.uuid)
                .eq(BareMetal2InstanceVO_.chassisUuid, msg.getChassisUuid())
                .findValue();
        pmsg.setUuid(bmUuid);
        // Routes the ping to the service node that handles this resource uuid.
        shareFlow.manager.bus.makeTargetServiceIdByResourceUuid(pmsg, "baremetal2.instance", bmUuid);
        shareFlow.manager.bus.send(pmsg,
                new BareMetal2InstanceManagerImpl$2$3$1(this, msg, new AsyncBackup[0], trigger, bmUuid, msg, data));
    }

    final BareMetal2InstanceManagerImpl$2 shareFlow;
    private final CreateBareMetal2InstanceNonRebootMsg msg;

    BareMetal2InstanceManagerImpl$2$3(BareMetal2InstanceManagerImpl$2 shareFlow, CreateBareMetal2InstanceNonRebootMsg msg) {
        this.shareFlow = shareFlow;
        this.msg = msg;
    }
}
