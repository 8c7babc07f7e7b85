/*
 * A workflow step with no rollback that asks base.casf to run the "deletion.forceDelete" cascade
 * for the issuer and the ctx list.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;
import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class BareMetal2ProvisionNetworkBase$3 extends NoRollbackFlow {
    final BareMetal2ProvisionNetworkBase base;
    private final String issuer;
    private final List ctx;

    BareMetal2ProvisionNetworkBase$3(BareMetal2ProvisionNetworkBase base, String issuer, List ctx) {
        this.base = base;
        this.issuer = issuer;
        this.ctx = ctx;
    }

    public void run(FlowTrigger trigger, Map data) {
        // The flow trigger goes into the $3$1 callback, so whether the step advances or fails is
        // decided when that callback runs, not here.
        base.casf.asyncCascade("deletion.forceDelete", this.issuer, this.ctx, new BareMetal2ProvisionNetworkBase$3$1(this, trigger, new AsyncBackup[0], trigger));
    }
}
