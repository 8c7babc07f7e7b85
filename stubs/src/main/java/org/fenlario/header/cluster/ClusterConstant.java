// Stand-in for the host server's cluster constants.
package org.fenlario.header.cluster;

public interface ClusterConstant {
    String SERVICE_ID = "cluster";
}
