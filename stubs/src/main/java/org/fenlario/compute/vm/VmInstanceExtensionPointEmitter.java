// Stand-in for the host server's emitter of the VM start extension points. No module of the
// stand-in host or of the plug-in implements those extension points, so there is nobody to call.
package org.fenlario.compute.vm;

import java.util.List;

import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.vm.VmInstanceInventory;

public class VmInstanceExtensionPointEmitter {
    public ErrorCode preStartVm(VmInstanceInventory inv) {
        return null;
    }

    public void beforeStartVm(VmInstanceInventory inv) {
    }

    public ErrorCode preStartNewCreatedVm(VmInstanceInventory inv) {
        return null;
    }

    public void beforeStartNewCreatedVm(VmInstanceInventory inv) {
    }

    public void handleSystemTag(String vmUuid, List<String> systemTags) {
    }
}
