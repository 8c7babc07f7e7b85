// Stand-in for the host server's cluster object returned by a ClusterFactory.
package org.fenlario.header.cluster;

public interface Cluster {
}
