/*
 * Final handler of a while loop that turns the gathered errors into a workflow result. An empty
 * errors list moves the trigger on to the next flow; otherwise the trigger fails with the first
 * recorded error.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;

class BareMetal2ProvisionNetworkBase$2$3 extends WhileDoneCompletion {
    BareMetal2ProvisionNetworkBase$2$3(final BareMetal2ProvisionNetworkBase$2 parent, final AsyncBackup arg0, final AsyncBackup[] arg1, final List errors, final FlowTrigger trigger) {
        super(arg0, arg1);
        this.parent = parent;
        this.errors = errors;
        this.trigger = trigger;
    }

    final BareMetal2ProvisionNetworkBase$2 parent;

    private final List errors;

    private final FlowTrigger trigger;

    public void done(ErrorCodeList list) {
        // The decision rests only on the errors list passed at construction, not on the
        // ErrorCodeList argument.
        if (errors.isEmpty()) {
            trigger.next();
        } else {
            // Only the first entry is reported; for example, with two errors recorded, the second
            // never reaches the trigger.
            trigger.fail((ErrorCode) errors.get(0));
        }
    }

}
