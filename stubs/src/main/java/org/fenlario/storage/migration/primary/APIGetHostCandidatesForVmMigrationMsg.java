// Stand-in for the host server's APIGetHostCandidatesForVmMigrationMsg: a VM API request (only its target VM is kept).
package org.fenlario.storage.migration.primary;

import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.vm.VmInstanceMessage;

public class APIGetHostCandidatesForVmMigrationMsg extends APISyncCallMessage implements VmInstanceMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
