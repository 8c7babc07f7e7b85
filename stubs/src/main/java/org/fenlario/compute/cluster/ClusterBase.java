// Stand-in for the host server's cluster object; no message addressed to a cluster is handled by the stand-in host.
package org.fenlario.compute.cluster;

import org.fenlario.header.cluster.Cluster;
import org.fenlario.header.cluster.ClusterVO;

public class ClusterBase implements Cluster {
    protected ClusterVO self;

    public ClusterBase(ClusterVO self) {
        this.self = self;
    }
}
