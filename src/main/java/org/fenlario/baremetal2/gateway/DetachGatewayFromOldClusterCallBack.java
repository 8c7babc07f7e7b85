/*
 * Carries the reply to the cluster-detach message back into its workflow. run applies
 * SetThreadContextAspect's before advice, then hands a closure of this callback and the reply to
 * AsyncBackupAspect's around advice. That advice proceeds into run_aroundBody0, which calls next
 * on the stored FlowTrigger for a successful reply or fail with the reply's error otherwise.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class DetachGatewayFromOldClusterCallBack extends CloudBusCallBack {
    @SuppressWarnings("unused")
    private final DetachGatewayFromOldClusterFlow outer;

    private final FlowTrigger trigger;

    /**
     * The outer flow is kept but not read, and both backup arguments pass straight to
     * CloudBusCallBack.
     */
    DetachGatewayFromOldClusterCallBack(DetachGatewayFromOldClusterFlow o, AsyncBackup __backup__, AsyncBackup[] ____asyncBackups, FlowTrigger trigger) {
        super(__backup__, ____asyncBackups);
        outer = o;
        this.trigger = trigger;
        // HasThreadContextAspect's after advice is applied once the fields are assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // sets the thread context, then runs the body through the async backup advice
    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new DetachGatewayFromOldClusterCallBackClosure1(new Object[]{this, reply}));
    }

    /**
     * Reached only through the closure. Each reply takes exactly one branch, so the flow is
     * advanced or failed, never both.
     */
    static final void run_aroundBody0(DetachGatewayFromOldClusterCallBack callBack, MessageReply reply) {
        if (reply.isSuccess()) {
            callBack.trigger.next();
        } else {
            callBack.trigger.fail(reply.getError());
        }
    }
}
