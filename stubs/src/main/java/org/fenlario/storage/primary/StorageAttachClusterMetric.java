// Stand-in for the host server's check whether a primary storage type may be attached to a cluster type.
package org.fenlario.storage.primary;

import org.fenlario.header.apimediator.ApiMessageInterceptionException;

public interface StorageAttachClusterMetric {
    void checkSupport(String psUuid, String clusterUuid) throws ApiMessageInterceptionException;

    String getPrimaryStorageType();

    String getClusterHypervisorType();
}
