// Stand-in for the host server's extension point called when attaching an L3 network to a VM fails.
package org.fenlario.header.vm;

import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.network.l3.L3NetworkInventory;

public interface VmFailToAttachL3NetworkExtensionPoint {
    void vmFailToAttachL3Network(VmInstanceInventory vm, L3NetworkInventory l3, ErrorCode error);
}
