// Stand-in for the host server's cluster object returned by a ClusterFactory.
package org.fenlario.header.cluster;

import org.fenlario.header.message.Message;

public interface Cluster {
    void handleMessage(Message msg);
}
