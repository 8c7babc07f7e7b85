/*
 * Cloud-bus reply callback for one iteration of a WhileCompletion loop. A successful reply lets
 * the loop go on with done(). A failed reply records its error in the errors list and calls
 * allDone() to stop the loop.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class BareMetal2ProvisionNetworkBase$2$2 extends CloudBusCallBack {
    BareMetal2ProvisionNetworkBase$2$2(final BareMetal2ProvisionNetworkBase$2 parent, final AsyncBackup arg0, final AsyncBackup[] arg1, final WhileCompletion whileCompletion, final List errors) {
        super(arg0, arg1);
        this.parent = parent;
        this.whileCompletion = whileCompletion;
        this.errors = errors;
    }

    final BareMetal2ProvisionNetworkBase$2 parent;

    private final WhileCompletion whileCompletion;

    private final List errors;

    public void run(MessageReply reply) {
        if (reply.isSuccess()) {
            whileCompletion.done();
        } else {
            // The error is added before allDone(), so it is already in the list when the loop's
            // final handler runs.
            errors.add(reply.getError());
            whileCompletion.allDone();
        }
    }

}
