/*
 * Shared-state flow chain that detaches a volume from a bare-metal instance through a gateway. The
 * constructor fixes volumeUuid, gatewayUuid and volumeTO before any step runs; the skip tests and
 * commands of the later steps read them. setup orders the flows: lun id lookup, access path
 * lookup, detach from instance, destroy in gateway. The done or error handler then replies to the
 * message and ends the completion.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.vm.DetachVolumeFromVmOnHypervisorMsg;
import org.fenlario.header.vm.DetachVolumeFromVmOnHypervisorReply;
import org.fenlario.header.volume.block.AccessPathInfo;

class BareMetal2Gateway$72 extends ShareFlow {
    final BareMetal2Gateway gateway;
    private final NoErrorCompletion completion;
    private final DetachVolumeFromVmOnHypervisorMsg msg;
    private final String bmUuid;
    private final DetachVolumeFromVmOnHypervisorReply reply;

    BareMetal2Gateway$72(BareMetal2Gateway gateway, DetachVolumeFromVmOnHypervisorMsg msg, String bmUuid, NoErrorCompletion completion, DetachVolumeFromVmOnHypervisorReply reply) {
        this.gateway = gateway;
        this.msg = msg;
        this.bmUuid = bmUuid;
        this.completion = completion;
        this.reply = reply;
        // Taken from the message inventory, so every step logs and acts on this one volume.
        volumeUuid = msg.getInventory().getUuid();
        gatewayUuid = msg.getHostUuid();
        // Built once here, and the detach and destroy steps each skip themselves when this object
        // carries no device id.
        volumeTO = gateway.buildVolume(volumeUuid, bmUuid);
    }

    final String volumeUuid;
    final String gatewayUuid;
    final BareMetal2GatewayCommands.VolumeTO volumeTO;
    /**
     * Starts as null. The detach step uses its gateway IPs only when it is set, and otherwise asks
     * the gateway.
     */
    AccessPathInfo volumeAccessPathInfo = null;

    @Override
    public void setup() {
        // Earlier steps run first, so state they set on this share flow is ready when the detach
        // step reads it.
        flow(new GetVolumeLunIdFlow(this, msg, completion, bmUuid));

        flow(new GetAccessPathInfoFlow(this, bmUuid, msg));

        // 3. detach volume from bm instance
        flow(new BareMetal2Gateway$72$3(this, bmUuid, msg));

        // 4. destroy volume in gateway
        flow(new BareMetal2Gateway$72$4(this, msg, bmUuid));

        // 5. done
        done(new BareMetal2Gateway$72$5(this, completion, new AsyncBackup[0], msg, reply, completion));

        error(new BareMetal2Gateway$72$6(this, completion, new AsyncBackup[0], reply, msg, completion));
    }
}
