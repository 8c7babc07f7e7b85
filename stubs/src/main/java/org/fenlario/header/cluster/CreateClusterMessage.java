// Stand-in for the host server's create-cluster request.
package org.fenlario.header.cluster;

public interface CreateClusterMessage {
    String getClusterName();

    String getDescription();

    String getHypervisorType();

    String getType();

    String getZoneUuid();

    String getArchitecture();
}
