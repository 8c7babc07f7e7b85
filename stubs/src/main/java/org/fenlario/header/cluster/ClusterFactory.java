// Stand-in for the host server's factory of clusters of one type.
package org.fenlario.header.cluster;

public interface ClusterFactory {
    ClusterType getType();

    ClusterVO createCluster(ClusterVO vo, CreateClusterMessage msg);

    Cluster getCluster(ClusterVO vo);
}
