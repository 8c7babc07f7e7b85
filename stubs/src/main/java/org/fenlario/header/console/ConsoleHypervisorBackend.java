// Stand-in for the host server's console backend of one hypervisor type, called by the console service.
package org.fenlario.header.console;

import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.host.HypervisorType;
import org.fenlario.header.vm.VmInstanceInventory;

public interface ConsoleHypervisorBackend {
    HypervisorType getConsoleBackendHypervisorType();

    void generateConsoleUrl(VmInstanceInventory vm, ReturnValueCompletion<ConsoleUrl> complete);
}
