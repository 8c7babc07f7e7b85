/*
 * Bus callback used inside a WhileCompletion. A successful reply calls done(), while a failed
 * reply first adds the reply's error to the completion and then calls allDone() instead of done().
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class BareMetal2Gateway$3$2 extends CloudBusCallBack {
    final BareMetal2Gateway$3 outer;
    private final WhileCompletion cmpl;

    BareMetal2Gateway$3$2(BareMetal2Gateway$3 outer,
                          AsyncBackup async,
                          AsyncBackup[] o, WhileCompletion completion) {
        super(async, o);
        this.outer = outer;
        this.cmpl = completion;
    }

    @Override
    public void run(MessageReply reply) {
        if (reply.isSuccess()) {
            cmpl.done();
        } else {
            cmpl.addError(reply.getError());
            cmpl.allDone();
        }
    }
}
