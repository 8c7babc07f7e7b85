// Stand-in for the host server's extension called after a host's connection status changed.
package org.fenlario.header.host;

public interface AfterChangeHostStatusExtensionPoint {
    void afterChangeHostStatus(String hostUuid, HostStatus before, HostStatus next);
}
