// Stand-in for the host server's extension that sets up the L2 networks of a host again after it reconnected (the stand-in host has no L2 networks to set up).
package org.fenlario.kvm;

import org.fenlario.header.host.HypervisorType;

public abstract class KVMHostConnectionReestablishExtensionForL2Network {
    public abstract HypervisorType getHypervisorTypeForReestablishExtensionPoint();
}
