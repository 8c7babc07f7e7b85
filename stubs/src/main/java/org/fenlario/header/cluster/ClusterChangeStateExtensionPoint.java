// Stand-in for the host server's extension called around a cluster state change.
package org.fenlario.header.cluster;

public interface ClusterChangeStateExtensionPoint {
    void preChangeClusterState(ClusterInventory inventory, ClusterStateEvent event, ClusterState nextState) throws ClusterException;

    void beforeChangeClusterState(ClusterInventory inventory, ClusterStateEvent event, ClusterState nextState);

    void afterChangeClusterState(ClusterInventory inventory, ClusterStateEvent event, ClusterState previousState);
}
