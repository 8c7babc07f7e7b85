/*
 * Handles L2 no-VLAN networks for hosts of the baremetal2 hypervisor type. It inherits the KVM
 * backend but overrides realize, check and delete so that they do no work on the host and call the
 * completion's success right away.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.core.Completion;
import org.fenlario.header.host.HypervisorType;
import org.fenlario.header.network.l2.L2NetworkInventory;
import org.fenlario.kvm.KVMRealizeL2NoVlanNetworkBackend;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2GatewayRealizeL2NoVlanNetworkBackend extends KVMRealizeL2NoVlanNetworkBackend {
    private static final CLogger logger = Utils.getLogger(BareMetal2GatewayRealizeL2NoVlanNetworkBackend.class);

    @Override
    public HypervisorType getSupportedHypervisorType() {
        return HypervisorType.valueOf("baremetal2");
    }

    @Override
    public void realize(L2NetworkInventory l2Network, String hostUuid, Completion completion) {
        logger.info(String.format("[BMGateway] realizing L2NoVLan network for host: %s", hostUuid));

        // Nothing to realize on the gateway host; report success.
        completion.success();
    }

    @Override
    public void realize(L2NetworkInventory l2Network, String hostUuid, boolean noStatusCheck, Completion completion) {
        logger.info(String.format("[BMGateway] realizing L2NoVLan network for host: %s", hostUuid));
        completion.success();
    }

    @Override
    public void check(L2NetworkInventory l2Network, String hostUuid, Completion completion) {
        logger.info(String.format("[BMGateway] checking L2NoVLan network for host: %s", hostUuid));
        completion.success();
    }

    @Override
    public void delete(L2NetworkInventory l2Network, String hostUuid, Completion completion) {
        completion.success();
    }
}
