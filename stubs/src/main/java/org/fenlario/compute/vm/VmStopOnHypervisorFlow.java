// Stand-in for the host server's flow that stops a VM on its host. A cold stop cuts the power
// (stopByIpmi); a graceful one asks the VM first and cuts the power if it does not stop
// (stopByAgentThenIpmi). A VM on no host has nothing to stop.
package org.fenlario.compute.vm;

import java.util.Map;

import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.host.HostConstant;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vm.APIStopVmInstanceMsg;
import org.fenlario.header.vm.StopVmInstanceMsg;
import org.fenlario.header.vm.StopVmOnHypervisorMsg;
import org.fenlario.header.vm.StopVmType;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceSpec;
import org.springframework.beans.factory.annotation.Autowired;

public class VmStopOnHypervisorFlow extends NoRollbackFlow {
    @Autowired
    private CloudBus bus;

    static String hostOf(VmInstanceSpec spec) {
        if (spec.getVmInventory().getHostUuid() != null) {
            return spec.getVmInventory().getHostUuid();
        }
        return spec.getDestHost() == null ? null : spec.getDestHost().getUuid();
    }

    private static String stopType(Message msg) {
        String type = null;
        if (msg instanceof StopVmInstanceMsg) {
            type = ((StopVmInstanceMsg) msg).getType();
        } else if (msg instanceof APIStopVmInstanceMsg) {
            type = ((APIStopVmInstanceMsg) msg).getType();
        }
        return StopVmType.cold.toString().equals(type) ? "stopByIpmi" : "stopByAgentThenIpmi";
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        VmInstanceSpec spec = (VmInstanceSpec) data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());
        String hostUuid = hostOf(spec);
        if (hostUuid == null) {
            trigger.next();
            return;
        }

        StopVmOnHypervisorMsg msg = new StopVmOnHypervisorMsg();
        msg.setHostUuid(hostUuid);
        msg.setVmInventory(spec.getVmInventory());
        msg.setType(stopType(spec.getMessage()));
        bus.makeTargetServiceIdByResourceUuid(msg, HostConstant.SERVICE_ID, hostUuid);
        bus.send(msg, new CloudBusCallBack(trigger) {
            @Override
            public void run(MessageReply reply) {
                if (reply.isSuccess()) {
                    trigger.next();
                } else {
                    trigger.fail(reply.getError());
                }
            }
        });
    }
}
