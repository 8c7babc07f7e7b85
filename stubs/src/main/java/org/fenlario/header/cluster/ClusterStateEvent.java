// Stand-in for the host server's cluster state events.
package org.fenlario.header.cluster;

public enum ClusterStateEvent {
    enable,
    disable
}
