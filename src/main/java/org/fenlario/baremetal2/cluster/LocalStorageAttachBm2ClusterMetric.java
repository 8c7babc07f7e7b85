/*
 * Refuses every attempt to attach local storage to a baremetal2 cluster, because checkSupport
 * throws whatever storage or cluster UUID it receives.
 */
package org.fenlario.baremetal2.cluster;

import static org.fenlario.core.Platform.argerr;

import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.storage.primary.StorageAttachClusterMetric;

public class LocalStorageAttachBm2ClusterMetric implements StorageAttachClusterMetric {

    @Override
    public void checkSupport(String psUuid, String clusterUuid) throws ApiMessageInterceptionException {
        // Neither argument is read, so the refusal happens without any lookup.
        throw new ApiMessageInterceptionException(argerr("Can not attach local storage " +
                "into baremetal2 cluster."));
    }

    @Override
    public String getPrimaryStorageType() {
        return "LocalStorage";
    }

    @Override
    public String getClusterHypervisorType() {
        return BareMetal2ClusterConstant.BM2_CLUSTER_TYPE;
    }
}
