/*
 * Bus callback that turns a message reply into a call on a waiting Completion: a reply whose
 * isSuccess() is true calls success(), and any other reply calls fail() with the reply's error.
 * run first applies the thread-context before-advice. It then passes a closure holding this and
 * the reply to AsyncBackupAspect around-advice, and that closure calls run_aroundBody0.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceBase$5 extends CloudBusCallBack
{
    final BareMetal2InstanceBase base;
    /**
     * Receives the outcome; the reply itself is not passed on, only its error on failure.
     */
    private final Completion completion;
    BareMetal2InstanceBase$5(BareMetal2InstanceBase base, AsyncBackup backup, AsyncBackup[] backups, Completion completion) { super(backup, backups); this.base = base; this.completion = completion; HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this); }

    // woven advice: the actual body runs in run_aroundBody0 through the closure
    @Override
    public void run(MessageReply rly) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Index 1 holds the reply; the closure reads it back from this array rather than from its
        // run argument.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = rly;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2InstanceBase$5$AjcClosure1(args));
    }

    static final void run_aroundBody0(BareMetal2InstanceBase$5 callback, MessageReply rly) {
        if (rly.isSuccess()) {
            callback.completion.success();
        } else {
            callback.completion.fail(rly.getError());
        }

    }

}
