// Stand-in for the host server's cluster EO class; here only named by @ForeignKey annotations, the rows live in ClusterVO.
package org.fenlario.header.cluster;

public class ClusterEO extends ClusterAO {
}
