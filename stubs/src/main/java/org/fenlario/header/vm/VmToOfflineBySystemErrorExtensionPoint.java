// Stand-in for the host server's extension point of VMs taken offline by a system error; the
// issue level a failed flow puts in its data tells whether the error was of the system.
package org.fenlario.header.vm;

public interface VmToOfflineBySystemErrorExtensionPoint {
    String LEVEL_SYSTEM = "system";
}
