/*
 * Blocks attaching Ceph primary storage that carries the third-party platform tag to a cluster
 * whose architecture is aarch64. The two getters name the storage type and cluster hypervisor type
 * this check belongs to. checkSupport throws to refuse and returns normally otherwise.
 */
package org.fenlario.baremetal2.cluster;

import static org.fenlario.core.Platform.argerr;

import org.fenlario.core.db.Q;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.cluster.ClusterAO_;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.host.CpuArchitecture;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.storage.ceph.CephSystemTags;
import org.fenlario.storage.primary.StorageAttachClusterMetric;

public class CephStorageAttachBm2ClusterMetric implements StorageAttachClusterMetric {
    private boolean isThirdPartyCephWithToken(String psUuid) {
        return CephSystemTags.THIRDPARTY_PLATFORM.hasTag(psUuid);
    }

    private boolean isAarch64Architecture(String clusterUuid) {
        // True only when a cluster with this UUID exists and its architecture column equals the
        // aarch64 enum name; an unknown UUID gives false.
        return Q.New(ClusterVO.class)
                .eq(ResourceVO_.uuid, clusterUuid)
                .eq(ClusterAO_.architecture, CpuArchitecture.aarch64.toString())
                .isExists();
    }

    @Override
    public void checkSupport(String psUuid, String clusterUuid) throws ApiMessageInterceptionException {
        // Both conditions must hold. Tagged third-party Ceph on a non-aarch64 cluster passes, and
        // untagged Ceph on an aarch64 cluster passes.
        if (isThirdPartyCephWithToken(psUuid) && isAarch64Architecture(clusterUuid)) {
            throw new ApiMessageInterceptionException(argerr("Can not attach third-party ceph with token " +
                    "into aarch64 cluster."));
        }
    }

    @Override
    public String getPrimaryStorageType() {
        return "Ceph";
    }

    @Override
    public String getClusterHypervisorType() {
        return BareMetal2ClusterConstant.BM2_CLUSTER_TYPE;
    }
}
