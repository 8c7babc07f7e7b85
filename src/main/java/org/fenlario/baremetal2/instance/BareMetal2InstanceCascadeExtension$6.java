/*
 * Turns a batch of replies into one result for a cascade step. Under a force-delete action the
 * completion always succeeds. Otherwise the first failed reply fails the completion with that
 * reply's error, and it succeeds only when no reply failed. The run method sets the thread
 * context, then sends the list through the async backup advice to the static body.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.cascade.CascadeConstant;
import org.fenlario.core.cloudbus.CloudBusListCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceCascadeExtension$6 extends CloudBusListCallBack {
    final BareMetal2InstanceCascadeExtension extension;
    private final CascadeAction action;
    private final Completion completion;

    public void run(List<MessageReply> list) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$10$20a46d0c(this);
        // the callback body runs inside the async backup advice
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$11$37d05202(this,
                new BareMetal2InstanceCascadeExtension$6$AjcClosure1(new Object[] { this, list }));
    }

    static final void run_aroundBody0(BareMetal2InstanceCascadeExtension$6 self, List<MessageReply> list) {
        // Force delete ignores the replies, so even a list where every reply failed ends in
        // success.
        if (self.action.isActionCode(CascadeConstant.DELETION_FORCE_DELETE_CODE)) {
            self.completion.success();
            return;
        }
        for (MessageReply r : list) {
            if (!r.isSuccess()) {
                // Only the first error is reported, and the return stops the completion from being
                // called a second time.
                self.completion.fail(r.getError());
                return;
            }
        }
        // An empty reply list also reaches this line and counts as success.
        self.completion.success();
    }

    /**
     * The action chosen here decides between the strict path and the lenient path in the body.
     */
    BareMetal2InstanceCascadeExtension$6(BareMetal2InstanceCascadeExtension bareMetal2InstanceCascadeExtension, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, CascadeAction cascadeAction, Completion completion) {
        this.extension = bareMetal2InstanceCascadeExtension;
        this.action = cascadeAction;
        this.completion = completion;
        super(asyncBackup, asyncBackups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
}
