/*
 * Workflow step with no rollback that starts ping tracking for the instance in the spec and then
 * passes control to the next step.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vm.VmInstanceConstant;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class StartTrackingBareMetal2InstanceFlow extends NoRollbackFlow {
    @Autowired
    private BareMetal2InstancePingTracker tracker;

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // The flow data must hold a BareMetal2InstanceSpec under the VmInstanceSpec key; otherwise
        // the cast or the getVmInventory call throws.
        BareMetal2InstanceSpec spec = (BareMetal2InstanceSpec) data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());
        tracker.track(spec.getVmInventory().getUuid());
        // Reached only if track returns without throwing.
        trigger.next();
    }
}
