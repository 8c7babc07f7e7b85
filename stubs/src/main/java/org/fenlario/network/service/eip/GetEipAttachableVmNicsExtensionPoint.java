// Stand-in for the host server's extension adding a VM state whose nics an EIP may attach to.
package org.fenlario.network.service.eip;

public interface GetEipAttachableVmNicsExtensionPoint {
    String getAdditionalVmState();
}
