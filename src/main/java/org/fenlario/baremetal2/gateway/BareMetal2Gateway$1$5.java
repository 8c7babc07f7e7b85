/*
 * Bus reply callback for one while-loop iteration that marks the item done whatever the reply
 * says, so a failure here never stops the loop or adds to its error list.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class BareMetal2Gateway$1$5 extends CloudBusCallBack {
    BareMetal2Gateway$1$5(BareMetal2Gateway$1 outer, AsyncBackup backup, AsyncBackup[] backups, WhileCompletion completion) {
        this.outer = outer;
        this.cmpl = completion;
        super(backup, backups);
    }
    private final WhileCompletion cmpl;

    final BareMetal2Gateway$1 outer;
    public void run(MessageReply reply) {
        // The reply is not inspected; success and failure lead to the same done call.
        cmpl.done();
    }
}
