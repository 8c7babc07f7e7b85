/*
 * Runs one add-chassis request as a chain task. The constructor stores the manager, the add
 * message and the caller's completion. run applies the thread-context before advice, then hands
 * itself and the chain to the AsyncBackupAspect around advice through a closure. run_aroundBody2
 * wraps the body in the LogSafeAspect around advice. run_aroundBody0 checks the license and, for
 * IPMI messages, the chassis validator. It then either fails the completion or delegates to the
 * manager's access$1. getSyncSignature returns one fixed string, so every instance of this class
 * reports the same signature.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.baremetal2.chassis.ipmi.AddBareMetal2IpmiChassisMsg;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2ChassisManagerImpl$8 extends ChainTask {
    final BareMetal2ChassisManagerImpl manager;
    private final AddBareMetal2ChassisMsg msg;
    private final ReturnValueCompletion completion;

    /**
     * After the fields are set, the HasThreadContextAspect after advice runs. The
     * PassMaskWordsAspect after advice sits in a finally block, so it runs even if the first
     * advice throws.
     */
    BareMetal2ChassisManagerImpl$8(BareMetal2ChassisManagerImpl bareMetal2ChassisManagerImpl, AsyncBackup asyncBackup, AsyncBackup[] arr, AddBareMetal2ChassisMsg addBareMetal2ChassisMsg, ReturnValueCompletion returnValueCompletion) {
        super(asyncBackup, arr);

        this.manager = bareMetal2ChassisManagerImpl;
        msg = addBareMetal2ChassisMsg;
        completion = returnValueCompletion;
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    @Override
    public String getSyncSignature() {
        // This is a constant shared by all instances, unlike getName, which embeds the message
        // name.
        return "add-baremetal2-chassis";
    }

    @Override
    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        // the task body runs wrapped by the async-backup aspect
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The closure reads the task from slot 0 and the chain from slot 1, so this order must be
        // kept.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                new BareMetal2ChassisManagerImpl$8$AjcClosure3(args));
    }

    @Override
    public String getName() {
        // A message named rack1 yields "add-baremetal2-chassis-rack1". A null name yields the
        // suffix "null", as String.format renders it.
        return String.format("add-baremetal2-chassis-%s", msg.getName());
    }

    static final void run_aroundBody0(BareMetal2ChassisManagerImpl$8 task, SyncTaskChain chain) {
        // The license check comes first, and the validator runs only when it returns null. A
        // license error therefore wins, and non-IPMI messages skip validation entirely.
        ErrorCode err = task.manager.checkBareMetal2License(task.msg);
        if (err == null && task.msg instanceof AddBareMetal2IpmiChassisMsg) {
            err = task.manager.chassisValidator.validate((AddBareMetal2IpmiChassisMsg) task.msg);
        }

        // Exactly one of fail or the delegated add happens for each task.
        if (err != null) {
            task.completion.fail(err);
        } else {
            BareMetal2ChassisManagerImpl.access$1(task.manager, task.msg, task.completion);
        }

        // next is called once access$1 or fail returns, not when the completion later fires, in
        // both branches.
        chain.next();
    }

    static final void run_aroundBody2(BareMetal2ChassisManagerImpl$8 task, SyncTaskChain chain) {
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = task;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task,
                new BareMetal2ChassisManagerImpl$8$AjcClosure1(args));
    }
}
