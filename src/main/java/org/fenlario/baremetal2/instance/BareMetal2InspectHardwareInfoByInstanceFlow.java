/*
 * Acts as a workflow step that asks the bare metal instance service to inspect the chassis
 * hardware for an instance, then continues in a callback. It reads the inspection spec from the
 * shared flow data map and sends an inspect message routed by the instance uuid. It then hands the
 * trigger, the data map and the chassis uuid to the callback, which either advances or fails the
 * flow. The step defines no rollback.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisConstant;
import org.fenlario.baremetal2.chassis.allocator.BareMetal2ChassisInspectionSpec;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2InspectHardwareInfoByInstanceFlow extends NoRollbackFlow {
    private static final CLogger logger = Utils.getLogger(BareMetal2InspectHardwareInfoByInstanceFlow.class);
    @Autowired
    protected CloudBus bus;
    @Autowired
    protected DatabaseFacade dbf;

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // The spec must already be in the flow data under the SPEC key; if it is absent, the next
        // line fails on null.
        BareMetal2ChassisInspectionSpec spec = (BareMetal2ChassisInspectionSpec) data.get(BareMetal2ChassisConstant.InspectionParams.SPEC);
        String chassisUuid = spec.getBareMetal2ChassisUuid();
        String bmUuid = spec.getBareMetal2InstanceUuid();
        InspectBareMetal2ChassisByInstanceMsg imsg = new InspectBareMetal2ChassisByInstanceMsg();
        imsg.setUuid(bmUuid);
        // Routes the message to the baremetal2.instance service node responsible for this instance
        // uuid.
        bus.makeTargetServiceIdByResourceUuid(imsg, "baremetal2.instance", bmUuid);

        bus.send(imsg, new InspectHardwareInfoCallBack(this, trigger, data, chassisUuid));
    }

}
