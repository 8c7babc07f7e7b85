/*
 * Bus callback that only logs whether redeploying the console proxy agent for bm2 instances on one
 * management node worked. run passes through SetThreadContextAspect before-advice and
 * AsyncBackupAspect around-advice. $8$AjcClosure1 then brings it to run_aroundBody0, which writes
 * the log line.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceManagerImpl$8 extends CloudBusCallBack {
    final BareMetal2InstanceManagerImpl manager;
    /**
     * Management node uuid, used only to identify the node in the log messages.
     */
    private final String mnUuid;

    BareMetal2InstanceManagerImpl$8(BareMetal2InstanceManagerImpl manager, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, String mnUuid) {
        super(asyncBackup, asyncBackups);
        this.manager = manager;
        this.mnUuid = mnUuid;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2InstanceManagerImpl$8$AjcClosure1(args));
    }

    // Body invoked through the AspectJ around-advice closure
    static final void run_aroundBody0(BareMetal2InstanceManagerImpl$8 callBack, MessageReply reply) {
        // Success is logged at debug level, and failure at error level together with the reply's
        // error. Neither branch retries or reports further, so a failed redeploy leaves only a log
        // entry.
        if (reply.isSuccess()) {
            BareMetal2InstanceManagerImpl.logger.debug(String.format("successfully redeployed console proxy agent for bm2 instances on management node[uuid:%s]",
                    callBack.mnUuid));
        } else {
            BareMetal2InstanceManagerImpl.logger.error(String.format("failed to redeploy console proxy agent for bm2 instances on management node[uuid:%s]: %s",
                    callBack.mnUuid, reply.getError()));
        }
    }
}
