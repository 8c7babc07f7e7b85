/*
 * Plain holder pairing the cluster uuid and network uuid of one detach; both fields start null and
 * change only through their setters.
 */
package org.fenlario.baremetal2.provisionnetwork;

public class BareMetal2ProvisionNetworkDetachStruct {
    private String clusterUuid;
    private String networkUuid;

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    public String getNetworkUuid() {
        return networkUuid;
    }

    public void setNetworkUuid(String networkUuid) {
        this.networkUuid = networkUuid;
    }
}
