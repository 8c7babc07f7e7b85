/*
 * A Completion for a power-off status update that only logs the outcome for the chassis named in a
 * PingBareMetal2ChassisMsg. success and fail each run a SetThreadContextAspect before advice, then
 * give an AsyncBackupAspect around advice a closure that calls completeSuccess or completeFailure.
 * Those methods pass another closure to a CompletionSingleCallAspect around advice, whose run
 * reaches logSuccess or logFailure. The closures hold this and, on failure, the ErrorCode in their
 * state array.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.fenlario.baremetal2.chassis.PingBareMetal2ChassisMsg;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class PowerOffCompletion extends Completion {
    /**
     * This message supplies only the chassis uuid used in both log lines.
     */
    private final PingBareMetal2ChassisMsg msg;

    PowerOffCompletion(AsyncBackup sinkFlow, AsyncBackup[] backups, PingBareMetal2ChassisMsg msg) {
        super(sinkFlow, backups);
        this.msg = msg;
        // The HasThreadContextAspect after advice runs last, after msg is set, on the fully built
        // object.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // restores the thread context, then runs the body under the async-backup advice
    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new PowerOffCompletionCompleteSuccessClosure(new Object[]{this}));
    }

    /**
     * Mirrors success but uses the failure variants of both advices; the ErrorCode travels in
     * state[1] of the closure, not in the run arguments.
     */
    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new PowerOffCompletionCompleteFailureClosure(new Object[]{this, errorCode}));
    }

    /**
     * This is the innermost success body, and it only writes a debug line; no status is changed
     * here.
     */
    static final void logSuccess(PowerOffCompletion self) {
        BareMetal2IpmiChassisBase.logger.debug(String.format("successfully updated power status of baremetal2 chassis[uuid:%s] to POWER_OFF", self.msg.getChassisUuid()));
    }

    // makes sure the completion body runs only once
    static final void completeSuccess(PowerOffCompletion self) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(self,
                new PowerOffCompletionLogSuccessClosure(new Object[]{self}));
    }

    /**
     * Logs at error level, and the ErrorCode is rendered through %s, so it shows as its toString
     * output.
     */
    static final void logFailure(PowerOffCompletion self, ErrorCode errorCode) {
        BareMetal2IpmiChassisBase.logger.error(String.format("failed to update power status of baremetal2 chassis[uuid:%s] to POWER_OFF: %s", self.msg.getChassisUuid(), errorCode));
    }

    /**
     * Uses the same single-call guard as completeSuccess, keeping the ErrorCode at state[1] so the
     * inner closure can pass it to logFailure.
     */
    static final void completeFailure(PowerOffCompletion self, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(self,
                new PowerOffCompletionLogFailureClosure(new Object[]{self, errorCode}));
    }
}
