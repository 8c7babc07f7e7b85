/*
 * Declares no methods; it serves only as the type of the provision network manager.
 */
package org.fenlario.baremetal2.provisionnetwork;

public interface BareMetal2ProvisionNetworkManager {
}
