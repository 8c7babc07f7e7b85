/*
 * Message-bus reply callback that maps a reply onto a completion: success calls success, and
 * failure passes the reply's error to fail. The public run first sets the thread context through
 * an aspect. It then wraps the real body, run_aroundBody0, in an AjcClosure1 and hands it to the
 * async backup aspect's around advice.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceBase$10 extends CloudBusCallBack {
    final BareMetal2InstanceBase outer;
    private final Completion completion;

    BareMetal2InstanceBase$10(BareMetal2InstanceBase outer, AsyncBackup nt, AsyncBackup[] ns, Completion completion) {
        super(nt, ns);
        this.outer = outer;
        this.completion = completion;
        // The thread-context aspect's after advice runs once the fields are set, at the end of
        // construction.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The closure reads the callback and the reply from this array, so the slot order matters.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = reply;
        // the body runs inside the async backup aspect
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2InstanceBase$10$AjcClosure1(args));
    }

    /**
     * It is static so the closure can call it with the callback passed in explicitly.
     */
    static final void run_aroundBody0(BareMetal2InstanceBase$10 callback, MessageReply reply) {
        if (reply.isSuccess()) {
            callback.completion.success();
        } else {
            callback.completion.fail(reply.getError());
        }
    }
}
