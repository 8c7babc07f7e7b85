// Stand-in for the host server's checked exception by which cluster extensions veto an operation.
package org.fenlario.header.cluster;

public class ClusterException extends Exception {
    public ClusterException(String message) {
        super(message);
    }
}
