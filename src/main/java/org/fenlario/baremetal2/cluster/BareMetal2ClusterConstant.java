/*
 * Holds the cluster type string used across the baremetal2 cluster classes.
 */
package org.fenlario.baremetal2.cluster;

import org.fenlario.header.configuration.PythonClass;

@PythonClass
public interface BareMetal2ClusterConstant {
    @PythonClass
    String BM2_CLUSTER_TYPE = "baremetal2";
}
