/*
 * Flow step that asks the bare-metal instance agent to detach the shared volume. It builds a
 * DetachVolumeFromInstanceCmd from state held by the $72 share flow and posts it as JSON with the
 * agent timeout. The $72$3$1 callback then advances or fails the trigger.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.fenlario.baremetal2.BareMetal2GlobalProperty;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vm.DetachVolumeFromVmOnHypervisorMsg;

class BareMetal2Gateway$72$3 extends NoRollbackFlow {
    final String __name__ = "detach-volume-from-instance";
    final BareMetal2Gateway$72 shareFlow;
    private final String bmUuid;
    private final DetachVolumeFromVmOnHypervisorMsg msg;

    BareMetal2Gateway$72$3(BareMetal2Gateway$72 shareFlow, String bmUuid, DetachVolumeFromVmOnHypervisorMsg msg) {
        this.shareFlow = shareFlow;
        this.bmUuid = bmUuid;
        this.msg = msg;
    }

    @Override
    public boolean skip(Map data) {
        // Skipped when the volume has no device id; the destroy step uses the same test, so both
        // steps run or neither does.
        return shareFlow.volumeTO.getDeviceId() == null;
    }

    @Override
    public void run(final FlowTrigger trigger, Map data) {
        BareMetal2GatewayCommands.DetachVolumeFromInstanceCmd cmd = new BareMetal2GatewayCommands.DetachVolumeFromInstanceCmd();
        cmd.setVolume(shareFlow.volumeTO);
        cmd.setBmInstance(shareFlow.gateway.buildBmInstance(bmUuid));
        cmd.setGatewayUuid(shareFlow.gatewayUuid);
        // Prefers the gateway IPs from the access path info; when that is still null, asks the
        // gateway for IPs based on the volume inventory.
        cmd.setVolumeAccessPathGatewayIps(shareFlow.volumeAccessPathInfo != null ? shareFlow.volumeAccessPathInfo.getGatewayIps() : shareFlow.gateway.getGatewayIps(msg.getInventory()));

        // Runs on the volume the command carries, after setVolume, so the rebuilt fields are part
        // of what gets posted.
        shareFlow.gateway.rebuildBlockVolumeTo(cmd.getVolume(), shareFlow.volumeUuid);

        String path = shareFlow.gateway.buildBmInstanceAgentUrl("/baremetal_instance_agent/v2/.*/volume/detach", bmUuid);
        // run returns without touching the trigger, so the chain moves on only when the callback
        // fires. The trigger is passed both as backup and as trigger.
        shareFlow.gateway.restf.asyncJsonPost(path, cmd,
                new BareMetal2Gateway$72$3$1(this, trigger, new AsyncBackup[0], trigger, bmUuid),
                TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
    }
}
