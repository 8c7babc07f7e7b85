/*
 * Handles the reply to a REST call that asks an agent to stop a baremetal2 instance, and decides
 * whether a failure ends the flow or falls back to stopping the instance through ipmitool on its
 * chassis. The stop type captured at construction chooses the path. With stopByAgent, a transport
 * failure or an unsuccessful reply fails the trigger. With any other type, both cases hand the
 * same trigger to stopBareMetal2InstanceUsingIpmitool, which then owns completing it. A successful
 * reply advances the flow with next().
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisInventory;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class BareMetal2Gateway$60$1 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.StopBareMetal2InstanceRsp> {
    final /*synthetic*/ BareMetal2Gateway$60 this$1;
    /**
     * The stop type is compared by identity against stopByAgent, so any other value, including
     * null, takes the ipmitool fallback.
     */
    private final /*synthetic*/ BareMetal2Gateway.StopBareMetal2InstanceType finalStopType;
    private final /*synthetic*/ FlowTrigger val$trigger;
    private final /*synthetic*/ BareMetal2IpmiChassisVO val$chassis;
    private final /*synthetic*/ BareMetal2InstanceVO val$bm;

    BareMetal2Gateway$60$1(BareMetal2Gateway$60 outer, AsyncBackup x0, AsyncBackup[] x1, BareMetal2Gateway.StopBareMetal2InstanceType stopBareMetal2InstanceType, FlowTrigger flowTrigger, BareMetal2IpmiChassisVO bareMetal2IpmiChassisVO, BareMetal2InstanceVO bareMetal2InstanceVO) {
        super(x0, x1);
        this.this$1 = outer;
        this.finalStopType = stopBareMetal2InstanceType;
        this.val$trigger = flowTrigger;
        this.val$chassis = bareMetal2IpmiChassisVO;
        this.val$bm = bareMetal2InstanceVO;
    }

    @Override
    public void fail(ErrorCode err) {
        if (this.finalStopType == BareMetal2Gateway.StopBareMetal2InstanceType.stopByAgent) {
            this.val$trigger.fail(err);
        } else {
            // The trigger is handed on instead of being completed here, so this callback must not
            // call next or fail on it afterwards.
            BareMetal2Gateway$60._access$0(this.this$1).stopBareMetal2InstanceUsingIpmitool(BareMetal2IpmiChassisInventory.valueOf(this.val$chassis), this.val$trigger);
        }
    }

    @Override
    public void success(final BareMetal2GatewayCommands.StopBareMetal2InstanceRsp ret) {
        // A reply that arrives but reports failure is handled like a transport failure, except
        // that the agent path wraps the reply's error and the instance uuid in a new operr.
        if (!ret.isSuccess()) {
            if (this.finalStopType == BareMetal2Gateway.StopBareMetal2InstanceType.stopByAgent) {
                this.val$trigger.fail(Platform.operr("failed to power off baremetal2 instance[uuid:%s] by bm agent, because %s", new Object[] { this.val$bm.getUuid(), ret.getError() }));
            } else {
                BareMetal2Gateway$60._access$0(this.this$1).stopBareMetal2InstanceUsingIpmitool(BareMetal2IpmiChassisInventory.valueOf(this.val$chassis), this.val$trigger);
            }
        } else {
            this.val$trigger.next();
        }
    }

    @Override
    public Class<BareMetal2GatewayCommands.StopBareMetal2InstanceRsp> getReturnClass() {
        // Names the class that the JSON reply body is deserialized into.
        return BareMetal2GatewayCommands.StopBareMetal2InstanceRsp.class;
    }
}
