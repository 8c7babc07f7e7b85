// Stand-in for the host server's cluster object; no message addressed to a cluster is handled by the stand-in host.
package org.fenlario.compute.cluster;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.header.cluster.Cluster;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.message.Message;

public class ClusterBase implements Cluster {
    @Autowired
    protected CloudBus bus;

    protected ClusterVO self;

    public ClusterBase(ClusterVO self) {
        this.self = self;
    }

    @Override
    public void handleMessage(Message msg) {
        bus.dealWithUnknownMessage(msg);
    }
}
