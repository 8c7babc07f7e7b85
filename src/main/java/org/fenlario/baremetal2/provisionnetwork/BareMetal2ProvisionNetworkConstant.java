/*
 * Shared string keys for the provision network service: its service id and a detach code.
 */
package org.fenlario.baremetal2.provisionnetwork;

public interface BareMetal2ProvisionNetworkConstant {
    public static final String SERVICE_ID = "baremetal2.provision.network";

    public static final String DETACH_CODE = "baremetal2.provision.network.detach";
}
