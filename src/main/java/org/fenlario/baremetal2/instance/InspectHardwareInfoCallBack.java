/*
 * Handles the inspection reply for the hardware inspection flow. On failure it fails the flow with
 * the reply's error. On success it updates the instance record from its chassis, stores the
 * instance inventory and provision network uuid in the flow data map, and moves the flow on.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class InspectHardwareInfoCallBack extends CloudBusCallBack {

    final BareMetal2InspectHardwareInfoByInstanceFlow flow;
    private final FlowTrigger trigger;
    private final Map data;
    private final String chassisUuid;

    InspectHardwareInfoCallBack(BareMetal2InspectHardwareInfoByInstanceFlow flow, FlowTrigger trigger, Map data, String chassisUuid) {
        super(null);
        this.flow = flow;
        this.trigger = trigger;
        this.data = data;
        this.chassisUuid = chassisUuid;
    }

    @Override
    public void run(MessageReply reply) {
        if (!reply.isSuccess()) {
            trigger.fail(reply.getError());
            return;
        }
        BareMetal2InstanceVO instanceVO = new UpdateInstanceHardwareInfoBatch(this, chassisUuid).execute();
        data.put(BareMetal2InstanceConstant.Params.BareMetal2InstanceInventory, BareMetal2InstanceInventory.valueOf(instanceVO));
        // Reads the provision NIC from the updated record, so the instance must already have one.
        data.put(BareMetal2InstanceConstant.Params.ProvisionNetworkUuid, instanceVO.getProvisionNic().getNetworkUuid());
        trigger.next();
    }
}
