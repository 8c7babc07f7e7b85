/*
 * Flow step that asks the gateway's casf to run the "deletion.check" cascade for the given issuer
 * and context list. The workflow resumes only when that asynchronous call reports back through the
 * completion.
 */
package org.fenlario.baremetal2.gateway;

import java.util.List;
import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class BareMetal2Gateway$26 extends NoRollbackFlow {
    final BareMetal2Gateway gateway;
    private final String issuer;
    private final List ctx;

    BareMetal2Gateway$26(BareMetal2Gateway gateway, String str, List list) {
        this.gateway = gateway;
        this.issuer = str;
        this.ctx = list;
    }

    public void run(final FlowTrigger trigger, Map data) {
        // The trigger is passed both as the completion's AsyncBackup and as the trigger it will
        // notify.
        gateway.casf.asyncCascade("deletion.check", issuer, ctx, new BareMetal2Gateway$26$1(this, trigger, new AsyncBackup[0], trigger));
    }
}
