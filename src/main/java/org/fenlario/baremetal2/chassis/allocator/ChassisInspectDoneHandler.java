/*
 * Finishes a successful inspection by loading the chassis record by the spec's chassis UUID and
 * returning it as an inventory through the completion.
 */
package org.fenlario.baremetal2.chassis.allocator;

import java.util.Map;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.vo.ResourceVO_;

class ChassisInspectDoneHandler extends FlowDoneHandler {
    private final BareMetal2ChassisInspectionSpec spec;
    private final ReturnValueCompletion completion;

    @Override
    public void handle(Map data) {
        // The record is read after the flows have run, so the inventory reflects whatever they
        // wrote; the chain data map is not used here.
        BareMetal2ChassisVO vo = Q.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, spec.getBareMetal2ChassisUuid()).find();
        completion.success(BareMetal2ChassisInventory.valueOf(vo));
    }

    ChassisInspectDoneHandler(BareMetal2ChassisInspectionSpec spec, ReturnValueCompletion completion) {
        // The same completion goes to the base handler and is also kept here for the success call.
        super(completion);
        this.spec = spec;
        this.completion = completion;
    }
}
