/*
 * Bus callback for one step of a WhileCompletion loop: a successful reply calls done() for that
 * step, while a failed reply records its error and calls allDone().
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class BareMetal2Gateway$2$2 extends CloudBusCallBack {
    final BareMetal2Gateway$2 outer;
    private final WhileCompletion cmpl;
    BareMetal2Gateway$2$2(BareMetal2Gateway$2 outer, AsyncBackup backup, AsyncBackup[] backups, WhileCompletion cmpl) {
        this.outer = outer;
        this.cmpl = cmpl;
        super(backup, backups);
    }

    @Override
    public void run(MessageReply reply) {
        if (reply.isSuccess()) {
            this.cmpl.done();
        } else {
            // The error is added before allDone() so that the loop's error list already holds it
            // when the loop's final completion fires.
            this.cmpl.addError(reply.getError());
            this.cmpl.allDone();
        }
    }
}
