/*
 * Handles the bus reply for one gateway's physical-interface check inside the While loop that
 * ClusterGatewayCheckFlow starts. A successful reply calls done() on the loop completion. A failed
 * reply first appends the reply's error to the error list shared by the whole run, then calls
 * allDone(). ClusterGatewayCheckDoneCompletion later reads that same list to decide the flow's
 * outcome.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

/**
 * One instance is created per gateway message. All instances from one run share the same errors
 * list and the same loop.
 */
class ClusterGatewayCheckCallback extends CloudBusCallBack {
    ClusterGatewayCheckCallback(ClusterGatewayCheckFlow outer, AsyncBackup one, AsyncBackup[] others,
            WhileCompletion whileCompl, List errors) {
        super(one, others);
        this.outer = outer;
        this.whileCompl = whileCompl;
        this.errors = errors;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        // Thread-context advice runs before the backup around-advice that runs runBody.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new ClusterGatewayCheckCallback$AjcClosure1(new Object[]{this, reply}));
    }

    // on failure, keep the error and stop iterating the remaining gateways
    static final void runBody(ClusterGatewayCheckCallback callback, MessageReply reply) {
        if (reply.isSuccess()) {
            callback.whileCompl.done();
        } else {
            // The error must be added before allDone(), so that the done completion finds it when
            // it inspects the list.
            callback.errors.add(reply.getError());
            callback.whileCompl.allDone();
        }
    }

    /**
     * The flow that sent the message. runBody itself does not read it.
     */
    final ClusterGatewayCheckFlow outer;
    private final WhileCompletion whileCompl;
    /**
     * This is the synchronized list created in ClusterGatewayCheckFlow.run, so concurrent replies
     * can add to it.
     */
    private final List errors;
}
