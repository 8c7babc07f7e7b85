/*
 * Workflow step, with no rollback, that detaches the gateway from the cluster currently stored for
 * it. It looks up that cluster uuid, sends a detach message to the gateway's host service, and
 * leaves completion to DetachGatewayFromOldClusterCallBack.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.vo.ResourceVO_;

class DetachGatewayFromOldClusterFlow extends NoRollbackFlow {
    private final APIChangeBareMetal2GatewayClusterMsg msg;
    final BareMetal2Gateway gateway;
    final String __name__ = "detach-gateway-from-old-cluster";

    DetachGatewayFromOldClusterFlow(BareMetal2Gateway gateway, APIChangeBareMetal2GatewayClusterMsg msg) {
        this.gateway = gateway;
        this.msg = msg;
    }

    @Override
    public void run(final FlowTrigger trigger, Map data) {
        // This reads clusterUuid from the BareMetal2GatewayVO row whose uuid is the gateway's. The
        // request's own cluster uuid is the attach target, so it cannot name the cluster to leave.
        String oldCluster = Q.New(BareMetal2GatewayVO.class).eq(ResourceVO_.uuid, msg.getGatewayUuid())
                .select(HostAO_.clusterUuid).findValue();
        DetachBareMetal2GatewayFromClusterMsg dmsg = new DetachBareMetal2GatewayFromClusterMsg();
        dmsg.setGatewayUuid(msg.getGatewayUuid());
        dmsg.setClusterUuid(oldCluster);
        gateway.bus.makeTargetServiceIdByResourceUuid(dmsg, "host", msg.getGatewayUuid());
        // As in the attach step, the trigger doubles as the callback's backup, and the backup
        // array is empty.
        gateway.bus.send(dmsg, new DetachGatewayFromOldClusterCallBack(this, trigger, new AsyncBackup[0], trigger));
    }
}
