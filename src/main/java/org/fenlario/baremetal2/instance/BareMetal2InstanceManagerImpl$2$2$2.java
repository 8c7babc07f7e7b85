/*
 * Bus callback for the destroy sent while rolling back the create-instance step. A failed destroy
 * is only logged as a warning with the instance uuid, and the rollback goes on in every case.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceManagerImpl$2$2$2 extends CloudBusCallBack {
    final BareMetal2InstanceManagerImpl$2$2 outer;
    private final FlowRollback trigger;

    BareMetal2InstanceManagerImpl$2$2$2(BareMetal2InstanceManagerImpl$2$2 outer, AsyncBackup aops, AsyncBackup bops[], FlowRollback trigger) {
        super(aops, bops);
        this.outer = outer;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2InstanceManagerImpl$2$2$2$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(BareMetal2InstanceManagerImpl$2$2$2 callback, MessageReply reply) {
        if (!reply.isSuccess()) {
            // The uuid comes from the same shared bareMetal2Instance field that the rollback used
            // when it built the destroy message.
            BareMetal2InstanceManagerImpl.logger.warn(String.format("fail to destroy vm[uuid:%s]", callback.outer.outer.bareMetal2Instance.getUuid()));
        }
        // make rollback always success
        callback.trigger.rollback();
    }
}
