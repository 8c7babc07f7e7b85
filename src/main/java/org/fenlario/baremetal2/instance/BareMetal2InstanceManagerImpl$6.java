/*
 * Bus callback that turns the reply to an instantiate request into the outcome of a
 * ReturnValueCompletion. run applies SetThreadContextAspect before-advice and AsyncBackupAspect
 * around-advice. $6$AjcClosure1 then leads to run_aroundBody0, which forwards either the inventory
 * or the error to the stored completion.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceManagerImpl$6 extends CloudBusCallBack {
    final BareMetal2InstanceManagerImpl manager;
    /**
     * Each handled reply produces exactly one call on this completion, either success or fail.
     */
    private final ReturnValueCompletion completion;

    BareMetal2InstanceManagerImpl$6(BareMetal2InstanceManagerImpl manager, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, ReturnValueCompletion completion) {
        super(asyncBackup, asyncBackups);
        this.manager = manager;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2InstanceManagerImpl$6$AjcClosure1(args));
    }

    // Body invoked through the AspectJ around-advice closure
    static final void run_aroundBody0(BareMetal2InstanceManagerImpl$6 callBack, MessageReply reply) {
        // On success the reply is cast to InstantiateBareMetal2InstanceReply and its inventory is
        // handed on. Otherwise the reply's error code is passed to fail unchanged.
        if (reply.isSuccess()) {
            InstantiateBareMetal2InstanceReply rly = reply.castReply();
            callBack.completion.success(rly.getInventory());
        } else {
            callBack.completion.fail(reply.getError());
        }
    }
}
