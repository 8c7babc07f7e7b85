package org.fenlario.baremetal2.provisionnetwork;

/**
 * messages that implement this interface are forwarded to the provision network named by getNetworkUuid()
 */
public interface BareMetal2ProvisionNetworkMessage {
    /**
     * This must name an existing network, or the manager replies RESOURCE_NOT_FOUND.
     */
    String getNetworkUuid();
}
