// Stand-in for the host server's add-host request, API or internal.
package org.fenlario.header.host;

public interface AddHostMessage {
    String getName();

    String getDescription();

    String getManagementIp();

    String getClusterUuid();
}
