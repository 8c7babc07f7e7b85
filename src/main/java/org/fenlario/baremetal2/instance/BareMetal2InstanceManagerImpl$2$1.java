/*
 * No-rollback flow step that checks a chassis's static provision IP through a gateway. It reads
 * the IP from the chassis system tag, finds the chassis's cluster, and collects the gateways
 * referenced to that cluster that are both Enabled and Connected. It then sends a
 * CheckStaticProvisionIpInGatewayMsg to the first such gateway, whose callback moves the flow on
 * or fails it.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;
import java.util.Map;

import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisAO_;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayClusterRefVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayClusterRefVO_;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostState;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.vo.ResourceVO_;

class BareMetal2InstanceManagerImpl$2$1 extends NoRollbackFlow {
    final BareMetal2InstanceManagerImpl$2 outer;
    String __name__ = "check-static-provision-nic-ip";
    private final CreateBareMetal2InstanceNonRebootMsg msg;

    BareMetal2InstanceManagerImpl$2$1(BareMetal2InstanceManagerImpl$2 outer, final CreateBareMetal2InstanceNonRebootMsg msg) {
        this.outer = outer;
        this.msg = msg;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        String ip = BareMetal2SystemTags.STATIC_PROVISION_IP.getTokenByResourceUuid(msg.getChassisUuid(),
                BareMetal2SystemTags.STATIC_PROVISION_IP_TOKEN);
        // One cluster uuid is looked up by the chassis uuid and used to find the gateway
        // references.
        String clusterUuid = Q.New(BareMetal2ChassisVO.class).select(BareMetal2ChassisAO_.clusterUuid)
                .eq(ResourceVO_.uuid, msg.getChassisUuid()).findValue();
        List<String> gwUuids = Q.New(BareMetal2GatewayClusterRefVO.class)
                .eq(BareMetal2GatewayClusterRefVO_.clusterUuid, clusterUuid)
                .select(BareMetal2GatewayClusterRefVO_.gatewayUuid)
                .listValues();
        // Both state and status must match. For example, of gateway A (Enabled, Disconnected) and
        // gateway B (Enabled, Connected), only B is kept.
        List<BareMetal2GatewayVO> gatewayVOS = Q.New(BareMetal2GatewayVO.class).in(ResourceVO_.uuid, gwUuids)
                .eq(HostAO_.state, HostState.Enabled).eq(HostAO_.status, HostStatus.Connected).list();
        // If no gateway qualifies, the step fails before any check is sent.
        if (gatewayVOS.isEmpty()) {
            trigger.fail(Platform.operr("there is no enabled and connected baremetal2 gateway found in cluster[uuid:%s]", clusterUuid));
            // Returning here keeps the check message from being sent after the trigger has already
            // failed.
            return;
        }
        CheckStaticProvisionIpInGatewayMsg cmsg = new CheckStaticProvisionIpInGatewayMsg();
        cmsg.setProvisionIp(ip);
        // the check runs on the first enabled and connected gateway of the chassis cluster
        cmsg.setGatewayUuid(gatewayVOS.get(0).getUuid());
        // The message is routed to the host service that owns the chosen gateway's uuid.
        outer.outer.bus.makeTargetServiceIdByResourceUuid(cmsg, "host", gatewayVOS.get(0).getUuid());
        outer.outer.bus.send(cmsg, new BareMetal2InstanceManagerImpl$2$1$1(this, msg, new AsyncBackup[]{}, trigger));
    }
}
