/*
 * Connects a plain Completion to a workflow trigger: success moves the flow to its next step, and
 * failure passes the same ErrorCode on unchanged, so the flow's error handler sees the original
 * cause.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2ProvisionNetworkBase$4$1 extends Completion {
    final BareMetal2ProvisionNetworkBase$4 owner;
    private final FlowTrigger trigger;

    BareMetal2ProvisionNetworkBase$4$1(BareMetal2ProvisionNetworkBase$4 owner, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
        this.owner = owner;
        this.trigger = trigger;
        super(backup, backups);
    }

    public void success() {
        this.trigger.next();
    }

    public void fail(ErrorCode errorCode) {
        this.trigger.fail(errorCode);
    }
}
