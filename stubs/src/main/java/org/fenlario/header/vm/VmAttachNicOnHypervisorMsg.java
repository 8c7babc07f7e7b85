// Stand-in for the host server's VmAttachNicOnHypervisorMsg: a VM request handled by the VM's host.
package org.fenlario.header.vm;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

public class VmAttachNicOnHypervisorMsg extends NeedReplyMessage implements HostMessage {
    private String hostUuid;
    private VmNicInventory nicInventory;

    @Override
    public String getHostUuid() {
        return hostUuid;
    }

    public VmNicInventory getNicInventory() {
        return nicInventory;
    }
}
