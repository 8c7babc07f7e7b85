/*
 * Handles the replies to a batch of requests sent for bare-metal instances. Each failed reply is
 * logged as a warning, together with the uuid at the same position in the uuid list given to the
 * constructor. The completion then succeeds in every case, so the detach goes on. The public run
 * sets the thread context, then passes the reply list through the async backup advice, which calls
 * the static body with this callback and the list.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusListCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceCascadeExtension$5 extends CloudBusListCallBack {
    final BareMetal2InstanceCascadeExtension extension;
    private final List<String> vmUuids;
    private final Completion completion;

    public void run(List<MessageReply> list) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$10$20a46d0c(this);
        // the callback body runs inside the async backup advice
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$11$37d05202(this,
                new BareMetal2InstanceCascadeExtension$5$AjcClosure1(new Object[] { this, list }));
    }

    static final void run_aroundBody0(BareMetal2InstanceCascadeExtension$5 self, List<MessageReply> list) {
        for (MessageReply r : list) {
            if (!r.isSuccess()) {
                // Replies are matched to uuids by position. With vmUuids [a, b] and a failed
                // second reply, uuid b is logged.
                String vmUuid = self.vmUuids.get(list.indexOf(r));
                BareMetal2InstanceCascadeExtension.logger.warn(String.format("failed to stop baremetal2 instance[uuid:%s] for primary storage detached, %s. However, detaching will go on", vmUuid, r.getError()));
            }
        }
        // No failure reaches the completion: it succeeds even when every reply failed.
        self.completion.success();
    }

    /**
     * The two AsyncBackup arguments go to the superclass, and the thread-context aspect then runs
     * on the new object.
     */
    BareMetal2InstanceCascadeExtension$5(BareMetal2InstanceCascadeExtension bareMetal2InstanceCascadeExtension, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, List<String> list, Completion completion) {
        this.extension = bareMetal2InstanceCascadeExtension;
        this.vmUuids = list;
        this.completion = completion;
        super(asyncBackup, asyncBackups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
}
