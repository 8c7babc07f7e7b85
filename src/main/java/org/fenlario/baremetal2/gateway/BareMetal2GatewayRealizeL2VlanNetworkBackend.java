/*
 * Serves as the VLAN network backend for the "baremetal2" hypervisor type. Each realize, check and
 * delete override calls the caller's completion success at once, so no host command runs and no
 * failure reaches the caller. Realize and check also log the host uuid.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.core.Completion;
import org.fenlario.header.host.HypervisorType;
import org.fenlario.header.network.l2.L2NetworkInventory;
import org.fenlario.kvm.KVMRealizeL2VlanNetworkBackend;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * L2 VLAN network backend for baremetal2 gateway hosts.
 *
 * Overrides realize/check/delete of KVMRealizeL2VlanNetworkBackend so that
 * they only report success without configuring anything on the host.
 */
public class BareMetal2GatewayRealizeL2VlanNetworkBackend extends KVMRealizeL2VlanNetworkBackend {
    private static final CLogger logger = Utils.getLogger(BareMetal2GatewayRealizeL2VlanNetworkBackend.class);

    @Override
    public HypervisorType getSupportedHypervisorType() {
        // Same type string that the gateway reconnect task factory returns.
        return HypervisorType.valueOf("baremetal2");
    }

    @Override
    public void realize(L2NetworkInventory l2Network, String hostUuid, Completion completion) {
        logger.info(String.format("[BMGateway] realizing L2VLan network for host: %s", hostUuid));
        completion.success();
    }

    /**
     * The noStatusCheck flag is ignored, so this behaves exactly like the three-argument realize.
     */
    @Override
    public void realize(L2NetworkInventory l2Network, String hostUuid, boolean noStatusCheck, Completion completion) {
        logger.info(String.format("[BMGateway] realizing L2VLan network for host: %s", hostUuid));
        completion.success();
    }

    @Override
    public void check(L2NetworkInventory l2Network, String hostUuid, Completion completion) {
        // The check always passes, whatever the network's or the host's state.
        logger.info(String.format("[BMGateway] checking L2VLan network for host: %s", hostUuid));
        completion.success();
    }

    @Override
    public void delete(L2NetworkInventory l2Network, String hostUuid, Completion completion) {
        // Unlike realize and check, delete completes without logging.
        completion.success();
    }
}
