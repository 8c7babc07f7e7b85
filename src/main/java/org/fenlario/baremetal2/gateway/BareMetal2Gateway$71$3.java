/*
 * The last flow step builds an AttachVolumeToInstanceCmd from the instance, the volume, the
 * gateway uuid, the gateway IPs and the LUN id held in the shared flow state. It posts the command
 * to the instance agent's volume attach URL for this bmUuid, with a timeout in seconds taken from
 * BM_AGENT_TIMEOUT_IN_SECONDS. Its callback then advances or fails the flow.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.fenlario.baremetal2.BareMetal2GlobalProperty;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vm.AttachVolumeToVmOnHypervisorMsg;

class BareMetal2Gateway$71$3 extends NoRollbackFlow {
    final String __name__ = "attach-volume-to-instance";
    final BareMetal2Gateway$71 shareFlow;
    private final String bmUuid;
    private final AttachVolumeToVmOnHypervisorMsg msg;

    BareMetal2Gateway$71$3(BareMetal2Gateway$71 shareFlow, String bmUuid, AttachVolumeToVmOnHypervisorMsg msg) {
        super();
        this.shareFlow = shareFlow;
        this.bmUuid = bmUuid;
        this.msg = msg;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        BareMetal2GatewayCommands.AttachVolumeToInstanceCmd cmd = new BareMetal2GatewayCommands.AttachVolumeToInstanceCmd();
        cmd.setBmInstance(shareFlow.gateway.buildBmInstance(bmUuid));
        cmd.setVolume(shareFlow.gateway.buildVolume(shareFlow.volumeUuid, bmUuid));
        cmd.setGatewayUuid(shareFlow.gatewayUuid);
        // Prefers the IPs found by the access-path lookup step. When that step was skipped,
        // volumeAccessPathInfo is still null, and the IPs come from getGatewayIps on the message's
        // volume inventory.
        cmd.setVolumeAccessPathGatewayIps(shareFlow.volumeAccessPathInfo != null? shareFlow.volumeAccessPathInfo.getGatewayIps() : shareFlow.gateway.getGatewayIps(msg.getInventory()));
        shareFlow.gateway.rebuildBlockVolumeTo(cmd.getVolume(), shareFlow.volumeUuid);
        // The device id is set on the volume after it has been rebuilt. attachVolumeLunId starts
        // as null in the shared flow constructor and is passed through as it stands.
        cmd.getVolume().setDeviceId(shareFlow.attachVolumeLunId);

        // The agent URL is built for the specific instance from bmUuid.
        String path = shareFlow.gateway.buildBmInstanceAgentUrl("/baremetal_instance_agent/v2/.*/volume/attach", bmUuid);
        shareFlow.gateway.restf.asyncJsonPost(path, cmd,
                new BareMetal2Gateway$71$3$1(this, trigger, new AsyncBackup[0], trigger, bmUuid),
                TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
    }
}
