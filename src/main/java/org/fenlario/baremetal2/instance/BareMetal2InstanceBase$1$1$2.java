package org.fenlario.baremetal2.instance;

import javax.persistence.Tuple;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.volume.block.GetAccessPathReply;

/**
 * Reply handler for one volume's access-path lookup. It records the gateway IPs for that volume's
 * target, then ends this iteration of the While loop.
 */
class BareMetal2InstanceBase$1$1$2 extends CloudBusCallBack {
    final BareMetal2InstanceBase$1$1 outer;
    private final WhileCompletion compl;
    private final Tuple volumeTuple;

    BareMetal2InstanceBase$1$1$2(BareMetal2InstanceBase$1$1 outer, AsyncBackup newThreadContext, AsyncBackup[] newAll,
            WhileCompletion compl, Tuple volumeTuple) {
        super(newThreadContext, newAll);
        this.outer = outer;
        this.compl = compl;
        this.volumeTuple = volumeTuple;
    }

    @Override
    public void run(MessageReply reply) {
        // On failure the error is collected into the list that the final handler reads, and then
        // the loop is ended early.
        if (!reply.isSuccess()) {
            compl.addError(reply.getError());
            compl.allDone();
            return;
        }

        GetAccessPathReply gr = reply.castReply();

        // the second segment of the iscsi path keys the gateway ips
        String[] xs = volumeTuple.get(0).toString().replace("iscsi://", "").split("/");
        outer.outer.iqnTargetIpMap.put(xs.length == 1 ? "" : xs[1], gr.getInfos().get(0).getGatewayIps());
        compl.done();
    }
}
