/*
 * Reuses the shared-block image-store KVM factory under the "baremetal2" type, with host
 * connection limited to hosts of that type.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.kvm.KVMHostConnectedContext;
import org.fenlario.storage.primary.sharedblock.SharedBlockImageStoreKvmFactory;

public class SharedBlockImageStoreGatewayFactory extends SharedBlockImageStoreKvmFactory {
    @Override
    public String getHypervisorType() {
        return "baremetal2";
    }

    @Override
    public Flow createKvmHostConnectingFlow(KVMHostConnectedContext context) {
        // Only hosts whose inventory reports "baremetal2" run the inherited connecting flow. Any
        // other type, for example a plain KVM host, gets a step that just calls trigger.next(), so
        // its connect chain goes on without this storage setup.
        if ("baremetal2".equals(context.getInventory().getHypervisorType())) {
            return super.createKvmHostConnectingFlow(context);
        } else {
            return new NoRollbackFlow() {
                @Override
                public void run(FlowTrigger trigger, Map data) {
                    trigger.next();
                }
            };
        }
    }
}
