/*
 * One no-rollback workflow step that builds the provision network description and posts it to the
 * gateway agent. It adds the IP already recorded for this gateway and network, extra boot
 * parameters when the cluster is tagged, the gateway's management IP, and the URL the agent sends
 * commands back to. run returns right after the asynchronous post. The flow moves on or fails only
 * when the callback drives the trigger.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayCmd;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.ProvisionNetworkTO;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class PrepareProvisionNetworkFlow extends NoRollbackFlow {
    /**
     * Step name reported to the workflow engine for this flow.
     */
    final String __name__ = "call-gateway-agent-to-prepare-provision-network";

    final BareMetal2Gateway gateway;
    private final PrepareProvisionNetworkInGatewayMsg msg;
    private final String networkUuid;
    private final String clusterUuid;
    private final PrepareProvisionNetworkInGatewayReply reply;

    PrepareProvisionNetworkFlow(final BareMetal2Gateway gateway,
                                final PrepareProvisionNetworkInGatewayMsg msg,
                                final String networkUuid,
                                final String clusterUuid,
                                final PrepareProvisionNetworkInGatewayReply reply) {
        this.gateway = gateway;
        this.msg = msg;
        this.networkUuid = networkUuid;
        this.clusterUuid = clusterUuid;
        this.reply = reply;
    }

    @Override
    public void run(final FlowTrigger trigger, Map data) {
        PrepareProvisionNetworkInGatewayCmd cmd = new PrepareProvisionNetworkInGatewayCmd();
        // The network's base description is built by the gateway from the inventory in the
        // message, and this step then fills in the remaining fields.
        ProvisionNetworkTO network = gateway.buildProvisionNetwork(msg.getNetworkInventory());
        // The IP comes from the provision NIC row matching both the message's gateway uuid and
        // this step's network uuid.
        String allocatedIp = Q.New(BareMetal2GatewayProvisionNicVO.class)
                .eq(BareMetal2GatewayProvisionNicVO_.uuid, msg.getGatewayUuid())
                .eq(BareMetal2GatewayProvisionNicVO_.networkUuid, networkUuid)
                .select(BareMetal2GatewayProvisionNicVO_.ip)
                .findValue();
        network.setProvisionNicIp(allocatedIp);
        // Extra boot params are set only when the cluster carries the tag; otherwise the field is
        // left as buildProvisionNetwork produced it.
        if (BareMetal2SystemTags.EXTRA_BOOT_PARAMS.hasTag(clusterUuid)) {
            network.setExtraBootParams(BareMetal2SystemTags.EXTRA_BOOT_PARAMS.getTokenByResourceUuid(clusterUuid,
                    BareMetal2SystemTags.EXTRA_BOOT_PARAMS_TOKEN));
        }
        network.setManagementIp(gateway.self.getManagementIp());
        // The URL is included so the agent knows where to send commands back.
        network.setSendCommandUrl(gateway.restf.getSendCommandUrl());
        cmd.setProvisionNetwork(network);
        cmd.setGatewayUuid(msg.getGatewayUuid());
        // An empty backup array is passed. The callback gets this flow, the reply and the trigger,
        // and it alone decides whether the flow advances or fails.
        gateway.restf.asyncJsonPost(gateway.prepareProvisionNetworkPath, cmd, new PrepareProvisionNetworkFlowCallback(this, reply, new AsyncBackup[0], trigger));
    }
}
