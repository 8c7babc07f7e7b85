/*
 * Bridges the end of a while loop to a workflow trigger: when the loop reports its collected
 * errors, the flow fails or moves on.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;

class BareMetal2Gateway$2$3 extends WhileDoneCompletion {
    final BareMetal2Gateway$2 outer;
    private final FlowTrigger trigger;
    BareMetal2Gateway$2$3(BareMetal2Gateway$2 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
        this.outer = outer;
        this.trigger = trigger;
        super(backup, backups);
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        // Only the first cause is passed on. For example, with two errors in the list,
        // trigger.fail gets the one at index 0 and the second is dropped; an empty list calls
        // next() instead.
        if (!errorCodeList.getCauses().isEmpty()) {
            this.trigger.fail((ErrorCode) errorCodeList.getCauses().get(0));
        } else {
            this.trigger.next();
        }
    }
}
