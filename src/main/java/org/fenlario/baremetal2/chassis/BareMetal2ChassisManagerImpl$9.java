/*
 * Turns a bus reply into the caller's ReturnValueCompletion. run first applies the thread-context
 * before advice, then passes itself and the reply through the AsyncBackupAspect around advice, via
 * $9$AjcClosure1, to run_aroundBody0. A successful reply is read as InspectBareMetal2ChassisReply,
 * and its inventory goes to success. Otherwise the reply's error goes to fail.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.message.MessageReply;

class BareMetal2ChassisManagerImpl$9 extends CloudBusCallBack {
    final BareMetal2ChassisManagerImpl manager;
    private final ReturnValueCompletion completion;

    BareMetal2ChassisManagerImpl$9(BareMetal2ChassisManagerImpl bareMetal2ChassisManagerImpl, AsyncBackup asyncBackup, AsyncBackup[] arr, ReturnValueCompletion returnValueCompletion) {
        super(asyncBackup, arr);

        this.manager = bareMetal2ChassisManagerImpl;
        completion = returnValueCompletion;
        // Only the HasThreadContextAspect after advice runs here, with no finally block around it.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        // the callback body runs wrapped by the async-backup aspect
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2ChassisManagerImpl$9$AjcClosure1(args));
    }

    static final void run_aroundBody0(BareMetal2ChassisManagerImpl$9 callback, MessageReply reply) {
        // Each reply completes the completion exactly once, through either success or fail.
        if (reply.isSuccess()) {
            InspectBareMetal2ChassisReply rly = reply.castReply();
            callback.completion.success(rly.getInventory());
        } else {
            callback.completion.fail(reply.getError());
        }
    }
}
