/*
 * Inputs to BareMetal2ProvisionNetworkState.nextState that choose a network's next state.
 */
package org.fenlario.baremetal2.provisionnetwork;

public enum BareMetal2ProvisionNetworkStateEvent {
    enable,
    disable;
}
