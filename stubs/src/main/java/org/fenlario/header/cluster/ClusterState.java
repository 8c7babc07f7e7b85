// Stand-in for the host server's cluster states.
package org.fenlario.header.cluster;

public enum ClusterState {
    Enabled,
    Disabled
}
