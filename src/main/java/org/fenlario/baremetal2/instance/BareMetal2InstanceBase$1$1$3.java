/*
 * Turns the errors collected by the per-volume access-path loop into a flow outcome. If any cause
 * was recorded, the first one fails the flow trigger. Otherwise the trigger moves on to the next
 * flow step. The lookup flow passes it to the While loop's run.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class BareMetal2InstanceBase$1$1$3 extends WhileDoneCompletion {
    final BareMetal2InstanceBase$1$1 outer;
    private final FlowTrigger trigger;

    BareMetal2InstanceBase$1$1$3(BareMetal2InstanceBase$1$1 outer, AsyncBackup newThreadContext, AsyncBackup[] newAll,
            FlowTrigger trigger) {
        super(newThreadContext, newAll);
        this.outer = outer;
        this.trigger = trigger;
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        // Only the first cause is reported; any later causes in the list are dropped.
        if (!errorCodeList.getCauses().isEmpty()) {
            trigger.fail(errorCodeList.getCauses().get(0));
            return;
        }

        trigger.next();
    }
}
