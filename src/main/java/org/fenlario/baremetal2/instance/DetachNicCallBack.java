/*
 * Handles the reply to one DetachNicFromVmMsg as a step in an asynchronous loop over a bare metal
 * instance's nics. run sets the thread context, then passes itself and the reply through the
 * backup around advice inside a DetachNicClosure, which calls runBody. runBody adds each
 * successfully detached nic to the caller's vmNicUuids list and then calls done on the loop's
 * completion, so a failed detach is logged and does not stop the loop.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.cloudbus.CloudBusCallBack;

class DetachNicCallBack extends CloudBusCallBack {
    final BareMetal2InstanceCascadeExtension extension;

    /**
     * Supplies the nic and instance uuids for both the warning and the collected list.
     */
    private final org.fenlario.header.vm.DetachNicFromVmMsg msg;
    /**
     * The caller's list is appended to in place.
     */
    private final java.util.List vmNicUuids;
    private final org.fenlario.header.core.WhileCompletion completion;


    DetachNicCallBack(BareMetal2InstanceCascadeExtension anonTargetObj, org.fenlario.header.core.AsyncBackup backup, org.fenlario.header.core.AsyncBackup[] backups, final org.fenlario.header.vm.DetachNicFromVmMsg arg, java.util.List vmNicUuids, org.fenlario.header.core.WhileCompletion completion) {
        super(backup, backups);
        extension = anonTargetObj;
        msg = arg;
        this.vmNicUuids = vmNicUuids;
        this.completion = completion;
        org.fenlario.header.HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(final org.fenlario.header.message.MessageReply reply) {
        // The thread context is set before the around advice, so runBody runs inside it.
        org.fenlario.core.aspect.SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        org.fenlario.core.aspect.AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new org.fenlario.baremetal2.instance.DetachNicClosure(new Object[]{this, reply}));
    }

    // Records the nic uuid on success, logs the failure otherwise; always continues the loop
    static final void runBody(DetachNicCallBack ajc$this, final org.fenlario.header.message.MessageReply reply) {
        if (!reply.isSuccess()) {
            BareMetal2InstanceCascadeExtension.logger.warn(String.format("failed to detach nic[uuid:%s] from the bm instance[uuid:%s], %s",
                    ajc$this.msg.getVmNicUuid(), ajc$this.msg.getVmInstanceUuid(), reply.getError()));
        } else {
            // Only successful detaches are added: three messages with one failed reply leave two
            // uuids in the list.
            ajc$this.vmNicUuids.add(ajc$this.msg.getVmNicUuid());
        }
        // Reached on both branches, so a failure is passed on to the loop only as a log line.
        ajc$this.completion.done();
    }
}
