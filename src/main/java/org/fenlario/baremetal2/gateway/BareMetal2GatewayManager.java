/*
 * Empty interface for the gateway manager; it declares no methods.
 */
package org.fenlario.baremetal2.gateway;

public interface BareMetal2GatewayManager {
}
