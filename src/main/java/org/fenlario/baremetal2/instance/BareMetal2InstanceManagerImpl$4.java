/*
 * Bus callback that finishes the check-static-provision-IP API call. When the inner request fails,
 * it copies the error into the reply built beforehand; in either case it then sends that reply
 * back for the original API message. run sets the thread context and wraps the body in a closure
 * for the async-backup aspect.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceManagerImpl$4 extends CloudBusCallBack {
    final BareMetal2InstanceManagerImpl manager;

    /**
     * Filled in by whoever created this callback; this code only adds an error to it.
     */
    private final APICheckStaticProvisionIpReply reply;

    private final APICheckStaticProvisionIpMsg msg;

    BareMetal2InstanceManagerImpl$4(BareMetal2InstanceManagerImpl manager, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, APICheckStaticProvisionIpReply reply, APICheckStaticProvisionIpMsg msg) {
        super(asyncBackup, asyncBackups);
        this.manager = manager;
        this.reply = reply;
        this.msg = msg;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // Runs the body through the thread-context and async-backup aspects.
    @Override
    public void run(MessageReply rly) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = rly;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2InstanceManagerImpl$4$AjcClosure1(args));
    }

    static final void run_aroundBody0(BareMetal2InstanceManagerImpl$4 self, MessageReply rly) {
        // On success the reply is sent exactly as it was built; only a failure changes it.
        if (!rly.isSuccess()) {
            self.reply.setError(rly.getError());
        }
        // The reply is sent on every path, so the API caller gets an answer whether or not the
        // inner request succeeded.
        self.manager.bus.reply(self.msg, self.reply);
    }
}
