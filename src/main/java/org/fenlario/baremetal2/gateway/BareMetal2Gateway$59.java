/*
 * Flow step that powers off the chassis behind a bare-metal instance for a stop request. It picks
 * a stop type from the request type and the instance status. It then either goes straight to
 * ipmitool or posts a stop command to the instance agent and leaves BareMetal2Gateway$59$1 to end
 * the step. As a NoRollbackFlow, it undoes nothing if a later step fails.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.fenlario.baremetal2.BareMetal2GlobalProperty;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisInventory;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.baremetal2.gateway.BareMetal2Gateway.StopBareMetal2InstanceType;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.StopBareMetal2InstanceCmd;
import org.fenlario.baremetal2.instance.BareMetal2InstanceStatus;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vm.StopVmOnHypervisorMsg;
import org.fenlario.header.vm.StopVmType;

class BareMetal2Gateway$59 extends NoRollbackFlow {
    final BareMetal2Gateway this$0;
    private final BareMetal2IpmiChassisVO val$chassis;
    private final BareMetal2InstanceVO val$bm;
    private final StopVmOnHypervisorMsg val$msg;
    final String __name__ = "power-off-baremetal2-chassis-of-instance";

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // With no chassis there is nothing to power off, so the step passes straight to the next
        // flow.
        if (this.val$chassis == null) {
            trigger.next();
            return;
        }
        // Defaults to ipmitool. Examples: the type "grace" gives stopByAgent; a null type with
        // status Connected gives stopByAgentThenIpmi; any other non-null type, or a null type with
        // any other status, stays stopByIpmi.
        StopBareMetal2InstanceType stopType = StopBareMetal2InstanceType.stopByIpmi;
        if (StopVmType.grace.toString().equals(this.val$msg.getType())) {
            stopType = StopBareMetal2InstanceType.stopByAgent;
        }
        if (this.val$msg.getType() == null && this.val$bm.getStatus() == BareMetal2InstanceStatus.Connected) {
            stopType = StopBareMetal2InstanceType.stopByAgentThenIpmi;
        }
        if (stopType == StopBareMetal2InstanceType.stopByIpmi) {
            this.this$0.stopBareMetal2InstanceUsingIpmitool(BareMetal2IpmiChassisInventory.valueOf(this.val$chassis), trigger);
            return;
        }
        StopBareMetal2InstanceCmd cmd = new StopBareMetal2InstanceCmd();
        cmd.setBmInstance(this.this$0.buildBmInstance(this.val$bm.getUuid()));
        cmd.setGatewayUuid(this.val$bm.getGatewayUuid());
        // Copied into a final local so the callback can capture it.
        StopBareMetal2InstanceType finalStopType = stopType;
        // The trigger also serves as the callback's async backup, together with an empty backup
        // chain.
        BareMetal2Gateway$59$1 callback = new BareMetal2Gateway$59$1(this, trigger, new AsyncBackup[0], finalStopType, trigger, this.val$chassis, this.val$bm);
        // The agent call is bounded by BM_AGENT_TIMEOUT_IN_SECONDS, measured in seconds.
        this.this$0.restf.asyncJsonPost(this.this$0.buildBmInstanceAgentUrl("/baremetal_instance_agent/v2/.*/stop", this.val$bm.getUuid()), cmd, callback, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
    }

    BareMetal2Gateway$59(BareMetal2Gateway this$0, BareMetal2IpmiChassisVO bareMetal2IpmiChassisVO, StopVmOnHypervisorMsg stopVmOnHypervisorMsg, BareMetal2InstanceVO bareMetal2InstanceVO) {
        this.this$0 = this$0;
        this.val$chassis = bareMetal2IpmiChassisVO;
        this.val$msg = stopVmOnHypervisorMsg;
        this.val$bm = bareMetal2InstanceVO;
    }
}
