/*
 * Plugin hooks run around detaching a gateway from a cluster; only preDetachGateway may throw, to
 * veto the detach.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.BareMetal2Exception;

public interface BareMetal2GatewayDetachExtensionPoint {
    /**
     * A BareMetal2Exception thrown here aborts the detach and stops later hooks from being asked.
     */
    void preDetachGateway(BareMetal2GatewayInventory gateway, String clusterUuid) throws BareMetal2Exception;

    void beforeDetachGateway(BareMetal2GatewayInventory gateway, String clusterUuid);

    void failToDetachGateway(BareMetal2GatewayInventory gateway, String clusterUuid);

    void afterDetachGateway(BareMetal2GatewayInventory gateway, String clusterUuid);
}
