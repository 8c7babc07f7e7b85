/*
 * Inspects a chassis's hardware by running a flow chain built from the factory's shared builder,
 * with the spec as the chain's only data entry. On success the done handler answers with the
 * chassis reloaded from the database, and on failure the error handler passes the error code on.
 */
package org.fenlario.baremetal2.chassis.allocator;

import static org.fenlario.utils.CollectionDSL.e;
import static org.fenlario.utils.CollectionDSL.map;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisConstant;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.header.core.AsyncSafe;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowChain;

/**
 * inspection hardware info for baremetal2 chassis with instance
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2InstanceInspectionStrategy extends AbstractChassisInspectionStrategy {

    public BareMetal2InstanceInspectionStrategy(FlowChainBuilder builder) {
        super(builder);
    }

    @Override
    @AsyncSafe
    public void inspect(BareMetal2ChassisInspectionSpec spec, ReturnValueCompletion<BareMetal2ChassisInventory> completion) {
        // Each call builds its own chain from the shared builder.
        FlowChain chain = inspectionBuilder.build();
        chain.setName(String.format("inspect-baremetal2-chassis-hardware-info-with-strategy-%s", spec.getInspectionStrategy()));
        // Flows in the chain find the spec under the SPEC key.
        chain.setData(map(e(BareMetal2ChassisConstant.InspectionParams.SPEC, spec)));
        // Both handlers are attached before start, so the chain reports its result through them to
        // the caller's completion.
        chain.done(new ChassisInspectDoneHandler(spec, completion))
                .error(new ChassisInspectErrorHandler(completion)).start();
    }
}
