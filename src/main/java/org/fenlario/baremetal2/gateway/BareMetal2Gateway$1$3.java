/*
 * Bus reply callback for one iteration of a while-loop: a successful reply marks that item done,
 * while a failed reply records its error on the completion and ends the whole loop at once with
 * allDone.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class BareMetal2Gateway$1$3 extends CloudBusCallBack {
    BareMetal2Gateway$1$3(BareMetal2Gateway$1 outer, AsyncBackup backup, AsyncBackup[] backups, WhileCompletion completion) {
        this.outer = outer;
        this.cmpl = completion;
        super(backup, backups);
    }
    private final WhileCompletion cmpl;

    final BareMetal2Gateway$1 outer;
    public void run(MessageReply reply) {
        if (reply.isSuccess()) {
            cmpl.done();
        } else {
            // The error is recorded before allDone is called, so it is already on the completion
            // when the loop is ended.
            cmpl.addError(reply.getError());
            cmpl.allDone();
        }
    }
}
