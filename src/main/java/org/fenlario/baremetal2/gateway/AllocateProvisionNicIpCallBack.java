/*
 * Callback for the provision-network IP allocation message. It advances the flow trigger when the
 * reply succeeds, and otherwise fails the trigger with the reply's error. The reply is routed
 * through the thread-context before-advice and the async-backup around-advice. Only after both
 * does the body in run_aroundBody0 run.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class AllocateProvisionNicIpCallBack extends CloudBusCallBack {
    /**
     * Held with the trigger for the advice chain; the body reads only the trigger.
     */
    final AllocateProvisionNicIpFlow flow;

    /**
     * The backups go to CloudBusCallBack; the thread-context after-advice runs last, once the
     * trigger is set.
     */
    AllocateProvisionNicIpCallBack(AllocateProvisionNicIpFlow flow, AsyncBackup a, AsyncBackup[] asyncBackups, FlowTrigger t) {
        super(a, asyncBackups);
        this.flow = flow;
        trigger = t;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    private final FlowTrigger trigger;

    public void run(MessageReply reply) {
        // the reply is handled inside the thread-context and async-backup aspects
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, reply};
        // The closure captures {this, reply} and, when the advice proceeds, runs run_aroundBody0.
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new AllocateProvisionNicIpCallBackAjcClosure1(args));
    }

    /**
     * Exactly one of next or fail is called, chosen by reply.isSuccess(); a failed reply's error
     * is passed on unchanged.
     */
    static final void run_aroundBody0(AllocateProvisionNicIpCallBack callBack, MessageReply reply) {
        if (reply.isSuccess()) {
            callBack.trigger.next();
        } else {
            callBack.trigger.fail(reply.getError());
        }
    }
}
