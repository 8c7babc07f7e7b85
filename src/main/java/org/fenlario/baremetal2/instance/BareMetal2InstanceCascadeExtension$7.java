/*
 * Handles one reply inside a loop step. A failed reply is logged as a warning unless the cascade
 * action is a force delete. In every case done is then called on the loop completion. The run
 * method sets the thread context first, then runs the body through the async backup advice.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.cascade.CascadeConstant;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceCascadeExtension$7 extends CloudBusCallBack {
    final BareMetal2InstanceCascadeExtension extension;
    private final CascadeAction action;
    private final WhileCompletion noErrorCompletion;

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        // the callback body runs inside the async backup advice
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2InstanceCascadeExtension$7$AjcClosure1(new Object[] { this, reply }));
    }

    static final void run_aroundBody0(BareMetal2InstanceCascadeExtension$7 self, MessageReply reply) {
        // A warning is logged only for a failed reply outside force delete, and it never stops the
        // loop.
        if (!(self.action.isActionCode(CascadeConstant.DELETION_FORCE_DELETE_CODE) || reply.isSuccess())) {
            BareMetal2InstanceCascadeExtension.logger.warn(reply.getError().toString());
        }
        // Reached on every path; this callback never hands an error to the loop completion.
        self.noErrorCompletion.done();
    }

    BareMetal2InstanceCascadeExtension$7(BareMetal2InstanceCascadeExtension bareMetal2InstanceCascadeExtension, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, CascadeAction cascadeAction, WhileCompletion whileCompletion) {
        this.extension = bareMetal2InstanceCascadeExtension;
        this.action = cascadeAction;
        this.noErrorCompletion = whileCompletion;
        super(asyncBackup, asyncBackups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
}
