/*
 * REST callback for the agent stop request that BareMetal2Gateway$59 sends; it decides how the
 * power-off flow step ends. A request that fails, or a response whose isSuccess() is false, either
 * fails the trigger for a graceful agent-only stop or falls back to an ipmitool power-off for the
 * other stop types. A successful response moves the flow on with next(). Both entry points run
 * inside the thread-context and async-backup advice and reach their bodies through the two
 * closures.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisInventory;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.baremetal2.gateway.BareMetal2Gateway.StopBareMetal2InstanceType;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.StopBareMetal2InstanceRsp;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class BareMetal2Gateway$59$1 extends JsonAsyncRESTCallback<StopBareMetal2InstanceRsp> {
    final BareMetal2Gateway$59 this$1;
    private final BareMetal2InstanceVO val$bm;
    private final BareMetal2IpmiChassisVO val$chassis;
    private final StopBareMetal2InstanceType val$finalStopType;
    private final FlowTrigger val$trigger;

    @Override
    public void fail(ErrorCode err) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this, new BareMetal2Gateway$59$1$AjcClosure1(new Object[]{this, err}));
    }

    static final void fail_aroundBody0(BareMetal2Gateway$59$1 ajc$this, ErrorCode err) {
        // a graceful stop only fails; the other stop types fall back to ipmitool
        if (ajc$this.val$finalStopType == StopBareMetal2InstanceType.stopByAgent) {
            ajc$this.val$trigger.fail(err);
        } else {
            // The same trigger is handed on, so this callback calls neither next() nor fail()
            // itself on this path.
            ajc$this.this$1.this$0.stopBareMetal2InstanceUsingIpmitool(BareMetal2IpmiChassisInventory.valueOf(ajc$this.val$chassis), ajc$this.val$trigger);
        }
    }

    @Override
    public void success(StopBareMetal2InstanceRsp ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this, new BareMetal2Gateway$59$1$AjcClosure3(new Object[]{this, ret}));
    }

    /**
     * Handles a response that arrived but may still report failure in its body; ret.isSuccess()
     * decides which way it goes.
     */
    static final void success_aroundBody2(BareMetal2Gateway$59$1 ajc$this, StopBareMetal2InstanceRsp ret) {
        if (!ret.isSuccess()) {
            if (ajc$this.val$finalStopType == StopBareMetal2InstanceType.stopByAgent) {
                // Example: with stopByAgent and an error in ret, the flow fails with a message
                // that names the instance uuid and that error, and no ipmitool attempt is made.
                ajc$this.val$trigger.fail(Platform.operr("failed to power off baremetal2 instance[uuid:%s] by bm agent, because %s", ajc$this.val$bm.getUuid(), ret.getError()));
            } else {
                ajc$this.this$1.this$0.stopBareMetal2InstanceUsingIpmitool(BareMetal2IpmiChassisInventory.valueOf(ajc$this.val$chassis), ajc$this.val$trigger);
            }
        } else {
            // Only a success confirmed by the agent reaches next(); for stopByAgentThenIpmi this
            // means ipmitool is skipped.
            ajc$this.val$trigger.next();
        }
    }

    /**
     * The type that the JSON response is read into before it is passed to success.
     */
    public Class<StopBareMetal2InstanceRsp> getReturnClass() {
        return StopBareMetal2InstanceRsp.class;
    }

    /**
     * Captures the stop type chosen in the outer flow, the flow trigger, the chassis used for the
     * ipmitool fallback and the instance named in error messages.
     */
    BareMetal2Gateway$59$1(BareMetal2Gateway$59 this$1, AsyncBackup $backup, AsyncBackup[] $chain, StopBareMetal2InstanceType stopBareMetal2InstanceType, FlowTrigger flowTrigger, BareMetal2IpmiChassisVO bareMetal2IpmiChassisVO, BareMetal2InstanceVO bareMetal2InstanceVO) {
        super($backup, $chain);
        this.this$1 = this$1;
        this.val$finalStopType = stopBareMetal2InstanceType;
        this.val$trigger = flowTrigger;
        this.val$chassis = bareMetal2IpmiChassisVO;
        this.val$bm = bareMetal2InstanceVO;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
}
