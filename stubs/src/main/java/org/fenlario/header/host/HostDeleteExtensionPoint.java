// Stand-in for the host server's extension called around the deletion of a host.
package org.fenlario.header.host;

public interface HostDeleteExtensionPoint {
    void preDeleteHost(HostInventory inventory) throws HostException;

    void beforeDeleteHost(HostInventory inventory);

    void afterDeleteHost(HostInventory inventory);
}
