/*
 * Hooks that other modules implement to take part in attaching a baremetal2 gateway to a cluster;
 * each hook gets the gateway inventory and the target cluster UUID, and only the pre-attach hook
 * declares BareMetal2Exception to stop later steps.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.BareMetal2Exception;

public interface BareMetal2GatewayAttachExtensionPoint {
    /**
     * @throws BareMetal2Exception you can throw exception here to prevent next steps
     */
    void preAttachGateway(BareMetal2GatewayInventory gateway, String clusterUuid) throws BareMetal2Exception;

    void beforeAttachGateway(BareMetal2GatewayInventory gateway, String clusterUuid);

    void failToAttachGateway(BareMetal2GatewayInventory gateway, String clusterUuid);

    void afterAttachGateway(BareMetal2GatewayInventory gateway, String clusterUuid);
}
