/*
 * A no-rollback flow step that pings the instance through its current gateway. It sends the
 * gateway uuid, the instance uuid and the iqn-to-gateway-ip map that the access-path lookup step
 * fills. $1$2$1 handles the reply and moves the flow on or fails it.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class BareMetal2InstanceBase$1$2 extends NoRollbackFlow {
    final String __name__ = "ping-bareMetal2-instance-through-gateway";
    final BareMetal2InstanceBase$1 outer;
    private final PingBareMetal2InstanceMsg msg;
    private final Completion completion;

    BareMetal2InstanceBase$1$2(BareMetal2InstanceBase$1 outer, PingBareMetal2InstanceMsg msg, Completion completion) {
        super();
        this.outer = outer;
        this.msg = msg;
        this.completion = completion;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        String gatewayUuid = outer.outer.self.getGatewayUuid();
        PingBareMetal2InstanceThroughGatewayMsg cmsg = new PingBareMetal2InstanceThroughGatewayMsg();
        cmsg.setGatewayUuid(gatewayUuid);
        cmsg.setInstanceUuid(msg.getUuid());
        // Keys are the second segment of each volume's iscsi path, or an empty string when the
        // path has no second segment.
        cmsg.setIqnTargetIpMap(outer.iqnTargetIpMap);

        // The message is routed to the service that owns the gateway, which is addressed as a host
        // resource.
        BareMetal2InstanceBase._access$5(outer.outer).makeTargetServiceIdByResourceUuid(cmsg, "host", gatewayUuid);

        // The outer completion only serves as thread context here; the trigger is what the reply
        // callback drives.
        BareMetal2InstanceBase._access$5(outer.outer)
                .send(cmsg, new BareMetal2InstanceBase$1$2$1(this, completion, new AsyncBackup[0], trigger));
    }
}
