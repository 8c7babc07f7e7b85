/*
 * NoRollbackFlow step that runs the deletion.delete cascade for the stored issuer and context list
 * through the base's casf. Its completion advances or fails the trigger once the cascade ends.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;
import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class BareMetal2ProvisionNetworkBase$2 extends NoRollbackFlow {
    BareMetal2ProvisionNetworkBase$2(final BareMetal2ProvisionNetworkBase base, final String issuer, final List ctx) {
        super();
        this.base = base;
        this.issuer = issuer;
        this.ctx = ctx;
    }

    final BareMetal2ProvisionNetworkBase base;

    private final String issuer;

    private final List ctx;

    public void run(final FlowTrigger trigger, Map data) {
        // The trigger is passed twice: once as the completion's AsyncBackup and once as the step
        // it resolves.
        base.casf.asyncCascade("deletion.delete", issuer, ctx, new BareMetal2ProvisionNetworkBase$2$1(this, trigger, new AsyncBackup[0], trigger));
    }

}
