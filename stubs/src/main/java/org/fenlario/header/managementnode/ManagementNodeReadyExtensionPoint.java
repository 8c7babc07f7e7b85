// Stand-in for the host server's hook called once the management node has started.
package org.fenlario.header.managementnode;

public interface ManagementNodeReadyExtensionPoint {
    void managementNodeReady();
}
