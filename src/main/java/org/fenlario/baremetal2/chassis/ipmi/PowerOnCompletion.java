/*
 * A Completion that finishes a power-on request by publishing its APIPowerOnBareMetal2ChassisEvent
 * on the chassis's bus. It carries an inventory on success and an error on failure. Control runs
 * in layers: success or fail applies a SetThreadContextAspect before advice, then an
 * AsyncBackupAspect around advice. That advice runs completeSuccess or completeFailure, which wrap
 * publishSuccess or publishFailure in a CompletionSingleCallAspect around advice. Each layer is an
 * AroundClosure holding this, plus the ErrorCode on the failure path.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.fenlario.baremetal2.chassis.APIPowerOnBareMetal2ChassisEvent;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class PowerOnCompletion extends Completion {
    /**
     * Supplies both the bus used to publish and the self value turned into the inventory.
     */
    final BareMetal2IpmiChassisBase chassis;
    private final APIPowerOnBareMetal2ChassisEvent event;

    PowerOnCompletion(BareMetal2IpmiChassisBase chassis, AsyncBackup sinkFlow, AsyncBackup[] backups, APIPowerOnBareMetal2ChassisEvent evt) {
        super(sinkFlow, backups);
        this.chassis = chassis;
        event = evt;
        // The after advice runs once chassis and event are set, so it sees a fully built
        // completion.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // restores the thread context, then runs the body under the async-backup advice
    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new PowerOnCompletionCompleteSuccessClosure(new Object[]{this}));
    }

    /**
     * Same layering as success, with failure advices; the ErrorCode sits at state[1] of the
     * closure.
     */
    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new PowerOnCompletionCompleteFailureClosure(new Object[]{this, errorCode}));
    }

    /**
     * The inventory is built from chassis.self when publishSuccess runs, not when the completion
     * was created.
     */
    static final void publishSuccess(PowerOnCompletion self) {
        self.event.setInventory(BareMetal2ChassisInventory.valueOf(self.chassis.self));
        self.chassis.bus.publish(self.event);
    }

    // makes sure the completion body runs only once
    static final void completeSuccess(PowerOnCompletion self) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(self,
                new PowerOnCompletionPublishSuccessClosure(new Object[]{self}));
    }

    /**
     * Publishes the same event object as the success path, with the error set instead of an
     * inventory.
     */
    static final void publishFailure(PowerOnCompletion self, ErrorCode errorCode) {
        self.event.setError(errorCode);
        self.chassis.bus.publish(self.event);
    }

    /**
     * The single-call guard wraps the publish, so the event goes out only from inside that advice.
     */
    static final void completeFailure(PowerOnCompletion self, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(self,
                new PowerOnCompletionPublishFailureClosure(new Object[]{self, errorCode}));
    }
}
