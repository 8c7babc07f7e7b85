/*
 * Turns the result of a chassis inspection, either an inventory or an error, into the
 * APIInspectBareMetal2ChassisEvent it was built with, and publishes that event on the owner's bus.
 * Each outcome passes through three layers. First, success or fail restores the thread context and
 * wraps the next step in AsyncBackupAspect around advice. Next, the single-call step wraps
 * publishing in CompletionSingleCallAspect around advice. Last, the publish step fills in the
 * event and sends it. The closures carry the completion and the value in two-slot state arrays,
 * and both paths write into the same event instance before publishing it.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class InspectChassisCompletion extends ReturnValueCompletion<BareMetal2ChassisInventory> {
    final BareMetal2ChassisBase owner;
    private final APIInspectBareMetal2ChassisEvent event;

    /**
     * The sync signature handlers are passed up to ReturnValueCompletion. The
     * HasThreadContextAspect after-advice runs only once owner and event are assigned, so it
     * receives a fully built completion.
     */
    InspectChassisCompletion(BareMetal2ChassisBase owner, AsyncBackup syncSignatureHandler, AsyncBackup[] extraSyncSignatureHandlers, APIInspectBareMetal2ChassisEvent e) {
        super(syncSignatureHandler, extraSyncSignatureHandlers);
        this.owner = owner;
        this.event = e;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // restores the thread context, then runs the single-call publish under the async backup aspect
    @Override
    public void success(BareMetal2ChassisInventory returnValue) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = returnValue;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new SingleCallSuccessClosure(state));
    }

    /**
     * Reached through SingleCallSuccessClosure. Slot 0 holds the completion and slot 1 the
     * inventory; PublishSuccessClosure reads the inventory from slot 1 and takes the completion
     * from its run parameters.
     */
    static final void successSingleCall(final InspectChassisCompletion completion, final BareMetal2ChassisInventory returnValue) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = completion;
        state[1] = returnValue;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(completion, new PublishSuccessClosure(state));
    }

    /**
     * The inventory is set on the event before publish, so subscribers receive the filled-in
     * event; the bus is reached through the owner.
     */
    static final void publishSuccess(final InspectChassisCompletion completion, final BareMetal2ChassisInventory returnValue) {
        completion.event.setInventory(returnValue);
        completion.owner.bus.publish(completion.event);
    }

    // restores the thread context, then runs the single-call publish under the async backup aspect
    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new SingleCallFailureClosure(state));
    }

    /**
     * Follows the same path as successSingleCall, but for errors: the ErrorCode goes in slot 1,
     * where PublishFailureClosure reads it.
     */
    static final void failSingleCall(final InspectChassisCompletion completion, final ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = completion;
        state[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(completion, new PublishFailureClosure(state));
    }

    /**
     * Writes the error into the same event object that the success path fills, then publishes it
     * through the owner's bus.
     */
    static final void publishFailure(final InspectChassisCompletion completion, final ErrorCode errorCode) {
        completion.event.setError(errorCode);
        completion.owner.bus.publish(completion.event);
    }
}
