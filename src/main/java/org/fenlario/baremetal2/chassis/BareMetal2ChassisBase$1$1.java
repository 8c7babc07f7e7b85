/*
 * Completion given to the PCI device update. On success it publishes the stored event on the
 * chassis bus; on failure it first sets the error code on that event and then publishes it. Either
 * way it then calls next on the sync chain. success and fail each set thread context and hand the
 * work to the async backup around advice. That closure passes it on to the single call around
 * advice, and that closure runs the static publish body. A body runs only when its advice
 * proceeds.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2ChassisBase$1$1 extends Completion {
    /**
     * The same event object the chain task holds, so setting the error here changes what the
     * task's caller would see too.
     */
    private final APIUpdateBareMetal2ChassisPciDeviceEvent event;
    /**
     * Each publish body ends by calling next on this chain. If neither body runs, this class never
     * advances the chain.
     */
    private final SyncTaskChain chain;
    final BareMetal2ChassisBase$1 outer;
    
    BareMetal2ChassisBase$1$1(BareMetal2ChassisBase$1 task,
            AsyncBackup backup,AsyncBackup[] backups,
            APIUpdateBareMetal2ChassisPciDeviceEvent event,
            SyncTaskChain chain) {super(backup, backups);
        this.outer=task;
        this.event=event;
        this.chain=chain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
    
    public void success() {
        // Thread context is set before the advice, so it is in place for whichever body the advice
        // lets run.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new BareMetal2ChassisBase$1$1$AjcClosure3(new Object[] {this}));
    }
    
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        // The closure's state holds the completion in slot 0 and the error code in slot 1, and the
        // failure closures read the code back from slot 1.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new BareMetal2ChassisBase$1$1$AjcClosure7(new Object[] {this, errorCode}));
    }
    
    static final void publishSuccess(BareMetal2ChassisBase$1$1 completion) {
        // The event goes out before next is called, so the result is published before the chain
        // moves on.
        completion.outer.chassis.bus.publish(completion.event);
        completion.chain.next();
    }
    
    static final void completeSuccess(BareMetal2ChassisBase$1$1 completion) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion,
                new BareMetal2ChassisBase$1$1$AjcClosure1(new Object[] {completion}));
    }
    
    static final void publishFailure(BareMetal2ChassisBase$1$1 completion, ErrorCode errorCode) {
        // The error is set before publishing, so the one event that is sent carries the failure.
        completion.event.setError(errorCode);
        completion.outer.chassis.bus.publish(completion.event);
        completion.chain.next();
    }
    
    static final void completeFailure(BareMetal2ChassisBase$1$1 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion,
                new BareMetal2ChassisBase$1$1$AjcClosure5(new Object[] {completion, errorCode}));
    }
}
