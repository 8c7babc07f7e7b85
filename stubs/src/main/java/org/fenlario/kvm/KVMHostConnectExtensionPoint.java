// Stand-in for the host server's extension giving a flow that runs while a KVM host connects.
package org.fenlario.kvm;

import org.fenlario.header.core.workflow.Flow;

public interface KVMHostConnectExtensionPoint {
    Flow createKvmHostConnectingFlow(KVMHostConnectedContext context);
}
