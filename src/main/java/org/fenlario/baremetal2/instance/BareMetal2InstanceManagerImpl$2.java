/*
 * Lays out the flow chain that creates a bare-metal instance for a non-reboot create message. The
 * chain runs three inner steps, then hardware inspection, then provisioning configuration, and one
 * completion receives the result through the done and error handlers. The inner steps read the
 * message and manager through the fields kept here.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;

class BareMetal2InstanceManagerImpl$2 extends ShareFlow {
    BareMetal2InstanceInventory bareMetal2Instance;

    @Override
    public void setup() {
        flow(new BareMetal2InstanceManagerImpl$2$1(this, msg));
        flow(new BareMetal2InstanceManagerImpl$2$2(this, msg));
        // The ping step stores the inspection spec, so it must stay ahead of the inspection flow
        // that follows it.
        flow(new BareMetal2InstanceManagerImpl$2$3(this, msg));
        flow(new BareMetal2InspectHardwareInfoByInstanceFlow());
        flow(new BareMetal2InstanceCreateProvisionConfigurationsFlow());

        // The completion is both the async backup and the target that success is sent to.
        done(new BareMetal2InstanceManagerImpl$2$4(this, completion, new AsyncBackup[0], completion));

        error(new BareMetal2InstanceManagerImpl$2$5(this, completion, new AsyncBackup[0], completion));
    }

    final BareMetal2InstanceManagerImpl manager;
    private final ReturnValueCompletion completion;
    private final CreateBareMetal2InstanceNonRebootMsg msg;

    /**
     * Keeps the manager, the completion and the create message so that the inner flows and
     * handlers can reach them through shareFlow.
     */
    BareMetal2InstanceManagerImpl$2(BareMetal2InstanceManagerImpl manager, ReturnValueCompletion completion, CreateBareMetal2InstanceNonRebootMsg msg) {
        this.manager = manager;
        this.completion = completion;
        this.msg = msg;
    }
}
