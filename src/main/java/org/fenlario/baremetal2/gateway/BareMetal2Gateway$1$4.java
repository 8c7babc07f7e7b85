/*
 * Final handler of a while-loop that drives a workflow step: if any iteration recorded an error,
 * the flow fails with the first recorded cause; otherwise the flow moves on to its next step.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;

class BareMetal2Gateway$1$4 extends WhileDoneCompletion {
    BareMetal2Gateway$1$4(BareMetal2Gateway$1 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
        this.outer = outer;
        this.trigger = trigger;
        super(backup, backups);
    }
    private final FlowTrigger trigger;

    final BareMetal2Gateway$1 outer;
    public void done(ErrorCodeList errorCodeList) {
        if (!errorCodeList.getCauses().isEmpty()) {
            // Only the first cause is passed on and later causes are dropped; the return keeps
            // trigger.next from also being called.
            trigger.fail((ErrorCode) errorCodeList.getCauses().get(0));
            return;
        }

        trigger.next();
    }
}
