/*
 * Supplies the workflow chains that drive bare metal instance create, start, stop, reboot, destroy
 * and expunge, each built for the given inventory, and lists the message classes that bare metal
 * instances do not support.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.fenlario.header.core.workflow.FlowChain;

public interface BareMetal2InstanceManager {
    FlowChain getCreateBareMetal2InstanceWorkFlowChain(BareMetal2InstanceInventory inventory);

    FlowChain getStartBareMetal2InstanceWorkFlowChain(BareMetal2InstanceInventory inventory);

    FlowChain getStopBareMetal2InstanceWorkFlowChain(BareMetal2InstanceInventory inventory);

    FlowChain getRebootBareMetal2InstanceWorkFlowChain(BareMetal2InstanceInventory inventory);

    FlowChain getDestroyBareMetal2InstanceWorkFlowChain(BareMetal2InstanceInventory inventory);

    FlowChain getExpungeBareMetal2InstanceWorkFlowChain(BareMetal2InstanceInventory inventory);

    List<Class> getMessagesNotSupported();
}
