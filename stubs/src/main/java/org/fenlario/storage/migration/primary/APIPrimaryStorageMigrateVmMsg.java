// Stand-in for the host server's APIPrimaryStorageMigrateVmMsg: a VM API request (only its target VM is kept).
package org.fenlario.storage.migration.primary;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APIPrimaryStorageMigrateVmMsg extends APIMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
