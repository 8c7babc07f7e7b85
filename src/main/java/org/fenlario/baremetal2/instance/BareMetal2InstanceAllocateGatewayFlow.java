/*
 * Picks a gateway host for a bare-metal instance as a workflow step that has no rollback action.
 * It builds an allocation request from the shared instance spec and sends it to the local
 * "baremetal2.gateway" service. On success it stores the gateway as the destination host and
 * narrows the spec's required clusters to the gateway's cluster before calling next. On failure it
 * passes the reply's error to the trigger unchanged.
 */
package org.fenlario.baremetal2.instance;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.gateway.allocator.AllocateBareMetal2GatewayMsg;
import org.fenlario.baremetal2.gateway.allocator.AllocateBareMetal2GatewayReply;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2InstanceAllocateGatewayFlow extends NoRollbackFlow {
    private static final CLogger logger = Utils.getLogger(BareMetal2InstanceAllocateGatewayFlow.class);

    @Autowired
    protected CloudBus bus;

    @Override
    public void run(final FlowTrigger trigger, Map data) {
        // The spec is mutated in place, so the values set in the callback are what later flows
        // read from the same data map.
        final BareMetal2InstanceSpec spec = (BareMetal2InstanceSpec) data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());

        AllocateBareMetal2GatewayMsg msg = new AllocateBareMetal2GatewayMsg();
        msg.setAllocatorStrategy(spec.getGatewayAllocateStrategy());
        msg.setRequiredClusterUuids(spec.getRequiredClusterUuids());
        msg.setRequiredGatewayUuid(spec.getRequiredGatewayUuid());
        msg.setAvoidGatewayUuids(spec.getAvoidGatewayUuids());
        msg.setBareMetal2InstanceUuid(spec.getVmInventory().getUuid());
        bus.makeLocalServiceId(msg, "baremetal2.gateway");
        bus.send(msg, new CloudBusCallBack(trigger) {
            @Override
            public void run(MessageReply reply) {
                if (reply.isSuccess()) {
                    AllocateBareMetal2GatewayReply rly = reply.castReply();
                    spec.setDestHost(rly.getGateway());
                    // Any step that reads the required cluster UUIDs afterwards, such as chassis
                    // allocation when it runs later, is limited to this one gateway's cluster.
                    spec.setRequiredClusterUuids(Collections.singletonList(rly.getGateway().getClusterUuid()));
                    trigger.next();
                } else {
                    trigger.fail(reply.getError());
                }
            }
        });
    }
}
