/*
 * Completion that finishes an inspect-chassis-by-instance request after the inspection work
 * reports back. On both paths it reloads the instance record into base.self, fills the reply,
 * sends it for msg over the bus and then calls chain.next(). A success reply carries the chassis
 * inventory, and a failure reply carries the error. success and fail first run the thread-context
 * before-advice, then pass a closure over this (and the error) to AsyncBackupAspect around-advice.
 * success_aroundBody2 and fail_aroundBody6 pass further closures to CompletionSingleCallAspect
 * around-advice, while success_aroundBody0 and fail_aroundBody4 hold the reply logic.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2InstanceBase$4 extends Completion
{
    /**
     * Enclosing instance whose self record, database facade and bus both bodies use; each body
     * overwrites base.self with a reloaded copy.
     */
    final BareMetal2InstanceBase base;
    private final InspectBareMetal2ChassisByInstanceReply rly;
    private final InspectBareMetal2ChassisByInstanceMsg msg;
    private final SyncTaskChain chain;
    /**
     * Fields are stored before the HasThreadContextAspect after-advice runs, so that advice sees a
     * fully built object; backup and backups go to the Completion constructor unchanged.
     */
    BareMetal2InstanceBase$4(BareMetal2InstanceBase base, AsyncBackup backup, AsyncBackup[] backups, InspectBareMetal2ChassisByInstanceReply rly, InspectBareMetal2ChassisByInstanceMsg msg, SyncTaskChain chain) { super(backup, backups); this.base = base; this.rly = rly; this.msg = msg; this.chain = chain; HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this); }

    // woven advice: the actual body runs in success_aroundBody0 through the closures
    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // args[0] is this completion; the closure keeps this array as its state.
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new BareMetal2InstanceBase$4$AjcClosure3(args));
    }


    // woven advice: the actual body runs in fail_aroundBody4 through the closures
    @Override
    public void fail(final ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new BareMetal2InstanceBase$4$AjcClosure7(args));
    }

    static final void success_aroundBody0(BareMetal2InstanceBase$4 completion) {
        {
            // Self is reloaded first so the chassis uuid read on the next line comes from the
            // reloaded record.
            completion.base.self = (BareMetal2InstanceVO) completion.base.dbf.reload(completion.base.self);
            BareMetal2ChassisVO chassisVO = completion.base.dbf.findByUuid(completion.base.self.getChassisUuid(), BareMetal2ChassisVO.class);
            completion.rly.setInventory(BareMetal2ChassisInventory.valueOf(chassisVO));
            // The reply goes out before chain.next(), so the caller has its answer before the
            // chain advances.
            completion.base.bus.reply(completion.msg, completion.rly);
            completion.chain.next();
        }
    }

    static final void success_aroundBody2(BareMetal2InstanceBase$4 completion) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = completion;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion,
                new BareMetal2InstanceBase$4$AjcClosure1(args));
    }

    static final void fail_aroundBody4(BareMetal2InstanceBase$4 completion, ErrorCode errorCode) {

        // The failure path also reloads self, so base.self holds a reloaded record on both paths,
        // but it skips the chassis lookup and sends only the error.
        completion.base.self = (BareMetal2InstanceVO) completion.base.dbf.reload(completion.base.self);
        completion.rly.setError(errorCode);
        completion.base.bus.reply(completion.msg, completion.rly);
        completion.chain.next();
    }

    static final void fail_aroundBody6(BareMetal2InstanceBase$4 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = completion;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion,
                new BareMetal2InstanceBase$4$AjcClosure5(args));
    }
}
