/*
 * Holds the shared state and wiring for attaching a volume to a bare-metal instance through a
 * gateway. setup registers the steps in order, with the access-path lookup before the attach, so
 * volumeAccessPathInfo is filled by the time the attach command is built. Both the done handler
 * and the error handler answer the message and then finish the completion.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.vm.AttachVolumeToVmOnHypervisorMsg;
import org.fenlario.header.vm.AttachVolumeToVmOnHypervisorReply;
import org.fenlario.header.volume.block.AccessPathInfo;

class BareMetal2Gateway$71 extends ShareFlow {
    final String volumeUuid;
    final String gatewayUuid;
    /**
     * This field is written by the access-path lookup callback and read by the attach step. The
     * constructor starts it at null.
     */
    AccessPathInfo volumeAccessPathInfo;
    /**
     * The attach step reads this as the volume's device id; the constructor starts it at null.
     */
    Integer attachVolumeLunId;
    final BareMetal2Gateway gateway;
    private final NoErrorCompletion completion;
    private final String bmUuid;
    private final AttachVolumeToVmOnHypervisorMsg msg;
    private final AttachVolumeToVmOnHypervisorReply reply;

    BareMetal2Gateway$71(BareMetal2Gateway gateway, AttachVolumeToVmOnHypervisorMsg msg, NoErrorCompletion completion,
            String bmUuid, AttachVolumeToVmOnHypervisorReply reply) {
        super();
        this.gateway = gateway;
        this.msg = msg;
        this.completion = completion;
        this.bmUuid = bmUuid;
        this.reply = reply;
        // The volume uuid comes from the message's inventory, and the gateway uuid from the
        // message's host uuid.
        volumeUuid = msg.getInventory().getUuid();
        gatewayUuid = msg.getHostUuid();
        volumeAccessPathInfo = null;
        attachVolumeLunId = null;
    }

    public void setup() {
        flow(new BareMetal2Gateway$71$1(this, bmUuid, msg));
        flow(new BareMetal2Gateway$71$2(this, bmUuid, msg));
        flow(new BareMetal2Gateway$71$3(this, bmUuid, msg));
        // completion goes in both as the async backup for the handler and as the completion it
        // finishes.
        done(new BareMetal2Gateway$71$4(this, completion, new AsyncBackup[0], msg, reply, completion));
        error(new BareMetal2Gateway$71$5(this, completion, new AsyncBackup[0], reply, msg, completion));
    }
}
