/*
 * Completion that finishes an attach-provision-nic-to-bonding API task. On success it fills the
 * API event with an inventory reloaded from the database, and on failure it sets the error. Both
 * paths publish the event and then call next on the SyncTaskChain. Each public method is layered
 * in the same order: thread-context before-advice, then AsyncBackupAspect around-advice, then
 * CompletionSingleCallAspect around-advice, then the body.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2InstanceBase$18 extends Completion {
    final BareMetal2InstanceBase base;
    private final APIAttachProvisionNicToBondingEvent evt;
    private final SyncTaskChain chain;

    BareMetal2InstanceBase$18(BareMetal2InstanceBase base, AsyncBackup param1, AsyncBackup[] param2, APIAttachProvisionNicToBondingEvent evt, SyncTaskChain chain) {
        super(param1, param2);
        this.base = base;
        this.evt = evt;
        this.chain = chain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new BareMetal2InstanceBase$18$AjcClosure3(new Object[]{this}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new BareMetal2InstanceBase$18$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void success_aroundBody0(BareMetal2InstanceBase$18 completion) {
        // Reloads self from the database so the inventory shows what is stored; base.self itself
        // is not reassigned here, and only the reloaded copy feeds the inventory.
        completion.evt.setInventory(BareMetal2InstanceInventory.valueOf((BareMetal2InstanceVO)completion.base.dbf.reload(completion.base.self)));
        completion.base.bus.publish(completion.evt);
        // publish comes before next, so the reply event is sent before the chain moves on to its
        // next task.
        completion.chain.next();
    }

    static final void success_aroundBody2(BareMetal2InstanceBase$18 completion) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new BareMetal2InstanceBase$18$AjcClosure1(new Object[]{completion}));
    }

    static final void fail_aroundBody4(BareMetal2InstanceBase$18 completion, ErrorCode errorCode) {
        completion.evt.setError(errorCode);
        completion.base.bus.publish(completion.evt);
        // The failure path publishes the same event with only the error set and still calls next,
        // so the chain advances whether or not the attach succeeded.
        completion.chain.next();
    }

    static final void fail_aroundBody6(BareMetal2InstanceBase$18 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new BareMetal2InstanceBase$18$AjcClosure5(new Object[]{completion, errorCode}));
    }
}
