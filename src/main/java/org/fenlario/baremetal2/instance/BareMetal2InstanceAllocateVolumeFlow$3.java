/*
 * Handles the reply to one DeleteVolumeMsg sent during rollback and completes that While step
 * whatever the outcome. run sets the thread context and goes through the AsyncBackupAspect around
 * advice, whose closure calls run_aroundBody0. On success the step is marked done at once. On
 * failure a DeleteVolumeGC job is submitted to retry the deletion later, and the step is still
 * marked done, so the rollback loop is not held up by one volume.
 */
package org.fenlario.baremetal2.instance;

import java.util.concurrent.TimeUnit;

import org.fenlario.compute.vm.DeleteVolumeGC;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.volume.DeleteVolumeMsg;
import org.fenlario.header.volume.VolumeDeletionPolicyManager;

class BareMetal2InstanceAllocateVolumeFlow$3 extends CloudBusCallBack {
    final BareMetal2InstanceAllocateVolumeFlow outer;

    /**
     * While step completion; it must be called exactly once on each path so the loop can finish.
     */
    private final WhileCompletion compl;
    /**
     * Message being answered; its volume uuid names and targets the GC job.
     */
    private final DeleteVolumeMsg msg;

    BareMetal2InstanceAllocateVolumeFlow$3(BareMetal2InstanceAllocateVolumeFlow outer, AsyncBackup asyncBackup, AsyncBackup[] denpend, final WhileCompletion compl, final DeleteVolumeMsg msg) {
        super(asyncBackup, denpend);
        this.outer = outer;
        this.compl = compl;
        this.msg = msg;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] os = new Object[2];
        os[0] = this;
        os[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2InstanceAllocateVolumeFlow$3$AjcClosure1(os));
    }

    static final void run_aroundBody0(BareMetal2InstanceAllocateVolumeFlow$3 callback, MessageReply reply) {
        // Success needs no further work beyond ending the step.
        if (reply.isSuccess()) {
            callback.compl.done();
            return;
        }

        // deletion failed, retry later through a GC job
        DeleteVolumeGC gc = new DeleteVolumeGC();
        // Example: for volume uuid abc the job name is gc-volume-abc.
        gc.NAME = String.format("gc-volume-%s", callback.msg.getVolumeUuid());
        // Uses the same Direct policy the rollback message asked for.
        gc.deletionPolicy = VolumeDeletionPolicyManager.VolumeDeletionPolicy.Direct.toString();
        gc.volumeUuid = callback.msg.getVolumeUuid();
        // TimeUnit.HOURS.toSeconds(8) is 28800, so the job is submitted with 28800 seconds.
        gc.submit(TimeUnit.HOURS.toSeconds(8), TimeUnit.SECONDS);
        // Completes the step even though the volume still exists, leaving its removal to the GC
        // job.
        callback.compl.done();
    }
}
