package org.fenlario.baremetal2.provisionnetwork;

import java.io.Serializable;

/**
 * IP address capacity of one provision network. The fields are filled directly by the manager;
 * availableCapacity is the total minus the gateway and instance provision nics.
 */
public class BareMetal2ProvisionNetworkIpCapacity implements Serializable {
    public String networkUuid;
    public long totalCapacity;
    public long availableCapacity;
    public long gatewayUsedIpNumber;
    public long instanceUsedIpNumber;
}
