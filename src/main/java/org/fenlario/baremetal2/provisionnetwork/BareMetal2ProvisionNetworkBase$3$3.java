/*
 * Finishes a WhileCompletion loop by turning the errors list filled during the loop into a flow
 * result: an empty list moves the flow to its next step, and any entry fails it.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;

class BareMetal2ProvisionNetworkBase$3$3 extends WhileDoneCompletion {
    final BareMetal2ProvisionNetworkBase$3 owner;
    private final List errors;
    private final FlowTrigger trigger;

    BareMetal2ProvisionNetworkBase$3$3(BareMetal2ProvisionNetworkBase$3 owner, AsyncBackup backup, AsyncBackup[] backups, List errors, FlowTrigger trigger) {
        this.owner = owner;
        this.errors = errors;
        this.trigger = trigger;
        super(backup, backups);
    }

    public void done(ErrorCodeList errorCodeList) {
        if (this.errors.isEmpty()) {
            this.trigger.next();
        } else {
            // Only the first entry is reported, and the errorCodeList argument is not read; with
            // two failures, the flow fails with whichever error was added first.
            this.trigger.fail((ErrorCode)this.errors.get(0));
        }
    }
}
