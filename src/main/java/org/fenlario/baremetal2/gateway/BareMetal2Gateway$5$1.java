/*
 * Completion that answers an InspectBareMetal2ThroughGatewayMsg. success sends the captured reply
 * unchanged, and fail first puts the error on it. Both reach the bus through the object that
 * BareMetal2Gateway$5._access$1 returns for the enclosing callback.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.instance.InspectBareMetal2ThroughGatewayMsg;
import org.fenlario.baremetal2.instance.InspectBareMetal2ThroughGatewayReply;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2Gateway$5$1 extends Completion {
    final BareMetal2Gateway$5 this$1;
    private final InspectBareMetal2ThroughGatewayMsg val$msg;
    private final InspectBareMetal2ThroughGatewayReply val$reply;

    /**
     * The superclass receives holder and chain as they are; the message and reply are kept for
     * whichever of success or fail runs.
     */
    BareMetal2Gateway$5$1(BareMetal2Gateway$5 outer, AsyncBackup holder, AsyncBackup[] chain, InspectBareMetal2ThroughGatewayMsg inspectBareMetal2ThroughGatewayMsg, InspectBareMetal2ThroughGatewayReply inspectBareMetal2ThroughGatewayReply) {
        super(holder, chain);
        this.this$1 = outer;
        this.val$msg = inspectBareMetal2ThroughGatewayMsg;
        this.val$reply = inspectBareMetal2ThroughGatewayReply;
    }

    @Override
    public void success() {
        BareMetal2Gateway$5._access$1(this.this$1).bus.reply(this.val$msg, this.val$reply);
    }

    @Override
    public void fail(ErrorCode errorCode) {
        // The error must be set before the reply is sent, or the caller would get an error-free
        // reply.
        this.val$reply.setError(errorCode);
        BareMetal2Gateway$5._access$1(this.this$1).bus.reply(this.val$msg, this.val$reply);
    }
}
