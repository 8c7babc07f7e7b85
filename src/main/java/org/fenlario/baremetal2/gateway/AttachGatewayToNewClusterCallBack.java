/*
 * Carries the reply to the cluster-attach message back into the workflow that sent it. run first
 * applies SetThreadContextAspect's before advice. It then gives a closure holding this callback
 * and the reply to AsyncBackupAspect's around advice, and that advice proceeds into
 * run_aroundBody0. The body calls next on the stored FlowTrigger when the reply succeeded, or fail
 * with the reply's error otherwise.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class AttachGatewayToNewClusterCallBack extends CloudBusCallBack {
    @SuppressWarnings("unused")
    private final AttachGatewayToNewClusterFlow outer;

    private final FlowTrigger trigger;

    /**
     * The outer flow is stored but not read here, while __backup__ and ____asyncBackups go
     * straight to CloudBusCallBack.
     */
    AttachGatewayToNewClusterCallBack(AttachGatewayToNewClusterFlow o, AsyncBackup __backup__, AsyncBackup[] ____asyncBackups, FlowTrigger trigger) {
        super(__backup__, ____asyncBackups);
        outer = o;
        this.trigger = trigger;
        // HasThreadContextAspect's after advice is applied as the last constructor step, once both
        // fields are assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // sets the thread context, then runs the body through the async backup advice
    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new AttachGatewayToNewClusterCallBackClosure1(new Object[]{this, reply}));
    }

    /**
     * Holds the real reply handling. It is reached only through the closure, and each reply either
     * advances the flow or fails it, never both.
     */
    static final void run_aroundBody0(AttachGatewayToNewClusterCallBack callBack, MessageReply reply) {
        if (reply.isSuccess()) {
            callBack.trigger.next();
        } else {
            callBack.trigger.fail(reply.getError());

        }
    }
}
