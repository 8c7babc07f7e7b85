/*
 * Moves an asynchronous loop on to its next step after a bus reply without looking at the reply,
 * so errors from that step are dropped. run sets the thread context, then passes itself and the
 * reply through the backup around advice inside a NoErrorClosure, and that closure calls runBody
 * to mark the step done.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.cloudbus.CloudBusCallBack;

class NoErrorCallBack extends CloudBusCallBack {
    final BareMetal2InstanceCascadeExtension extension;

    /**
     * The loop step's completion; calling its done is the only thing this callback does.
     */
    private final org.fenlario.header.core.WhileCompletion noErrorCompletion;


    NoErrorCallBack(BareMetal2InstanceCascadeExtension anonTargetObj, org.fenlario.header.core.AsyncBackup backup, org.fenlario.header.core.AsyncBackup[] backups, org.fenlario.header.core.WhileCompletion completion) {
        super(backup, backups);
        extension = anonTargetObj;
        noErrorCompletion = completion;
        org.fenlario.header.HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(final org.fenlario.header.message.MessageReply reply) {
        // The thread context is set before the around advice runs runBody.
        org.fenlario.core.aspect.SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        org.fenlario.core.aspect.AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new org.fenlario.baremetal2.instance.NoErrorClosure(new Object[]{this, reply}));
    }

    // The reply is ignored; the loop continues whatever the outcome
    static final void runBody(NoErrorCallBack ajc$this, final org.fenlario.header.message.MessageReply reply) {
        ajc$this.noErrorCompletion.done();
    }
}
