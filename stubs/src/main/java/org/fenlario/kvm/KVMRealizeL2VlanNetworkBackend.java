// Stand-in for the host server's realization of VLAN L2 networks on the hosts of one hypervisor type (the stand-in host creates no bridges).
package org.fenlario.kvm;

import org.fenlario.header.core.Completion;
import org.fenlario.header.host.HypervisorType;
import org.fenlario.header.network.l2.L2NetworkInventory;

public abstract class KVMRealizeL2VlanNetworkBackend {
    public abstract HypervisorType getSupportedHypervisorType();

    public abstract void realize(L2NetworkInventory l2Network, String hostUuid, Completion completion);

    public abstract void realize(L2NetworkInventory l2Network, String hostUuid, boolean noStatusCheck, Completion completion);

    public abstract void check(L2NetworkInventory l2Network, String hostUuid, Completion completion);

    public abstract void delete(L2NetworkInventory l2Network, String hostUuid, Completion completion);
}
