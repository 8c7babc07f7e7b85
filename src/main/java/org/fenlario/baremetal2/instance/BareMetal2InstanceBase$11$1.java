/*
 * Completion handed to detachProvisionNicFromBonding by the detach task. Whichever way the
 * operation ends, it fills the detach event, publishes the event on the base's bus and then
 * advances the task chain. success() and fail() each set the thread context. Each then passes a
 * closure to AsyncBackupAspect advice; that closure's state array holds this completion and, for
 * fail, the error code. success_aroundBody2 and fail_aroundBody6 add the
 * CompletionSingleCallAspect layer. success_aroundBody0 and fail_aroundBody4 do the actual work.
 * The event and the chain come from the outer task and are shared with it.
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

class BareMetal2InstanceBase$11$1 extends Completion {
    /**
     * Outer detach task; its base field reaches the database facade, the bus and the instance
     * record used by the bodies below.
     */
    final BareMetal2InstanceBase$11 task;
    private final APIDetachProvisionNicFromBondingEvent evt;
    private final SyncTaskChain chain;

    /**
     * backup and backups go to Completion; the detach task passes the chain itself as backup and
     * an empty array as backups. The thread-context advice runs only after all three fields are
     * set.
     */
    BareMetal2InstanceBase$11$1(BareMetal2InstanceBase$11 outer, AsyncBackup backup, AsyncBackup[] backups, APIDetachProvisionNicFromBondingEvent event, SyncTaskChain taskChain) {
        super(backup, backups);
        this.task = outer;
        this.evt = event;
        this.chain = taskChain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new BareMetal2InstanceBase$11$1$AjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new BareMetal2InstanceBase$11$1$AjcClosure7(args));
    }

    static final void success_aroundBody0(BareMetal2InstanceBase$11$1 completion) {
        // Reloads self through dbf, so the inventory sent out is built from the record as stored
        // at this moment rather than from the copy held in base.
        completion.evt.setInventory(BareMetal2InstanceInventory.valueOf((BareMetal2InstanceVO) completion.task.base.dbf.reload(completion.task.base.self)));
        completion.task.base.bus.publish(completion.evt);
        // Runs after publishing, and both bodies end this way, so the chain advances on failure as
        // well as on success, once the event is out.
        completion.chain.next();
    }

    // guards the success body so it runs only once
    static final void success_aroundBody2(BareMetal2InstanceBase$11$1 completion) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = completion;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion,
                new BareMetal2InstanceBase$11$1$AjcClosure1(args));
    }

    static final void fail_aroundBody4(BareMetal2InstanceBase$11$1 completion, ErrorCode errorCode) {
        // On failure the event carries the error and no inventory is set; the chain is still
        // advanced below.
        completion.evt.setError(errorCode);
        completion.task.base.bus.publish(completion.evt);
        completion.chain.next();
    }

    // guards the failure body so it runs only once
    static final void fail_aroundBody6(BareMetal2InstanceBase$11$1 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = completion;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion,
                new BareMetal2InstanceBase$11$1$AjcClosure5(args));
    }
}
