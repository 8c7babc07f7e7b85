// Stand-in for the host server's request to a VM's destination host to start the VM from its spec.
package org.fenlario.header.vm;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

public class StartVmOnHypervisorMsg extends NeedReplyMessage implements HostMessage {
    private VmInstanceSpec vmSpec;

    public VmInstanceSpec getVmSpec() {
        return vmSpec;
    }

    public void setVmSpec(VmInstanceSpec vmSpec) {
        this.vmSpec = vmSpec;
    }

    @Override
    public String getHostUuid() {
        return vmSpec.getDestHost().getUuid();
    }
}
