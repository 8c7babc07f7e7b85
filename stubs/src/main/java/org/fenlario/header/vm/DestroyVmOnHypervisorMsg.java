// Stand-in for the host server's DestroyVmOnHypervisorMsg: a VM request handled by the VM's host.
package org.fenlario.header.vm;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

public class DestroyVmOnHypervisorMsg extends NeedReplyMessage implements HostMessage {
    private String hostUuid;
    private VmInstanceInventory vmInventory;

    @Override
    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }

    public VmInstanceInventory getVmInventory() {
        return vmInventory;
    }

    public void setVmInventory(VmInstanceInventory vmInventory) {
        this.vmInventory = vmInventory;
    }
}
