// Stand-in for the host server's AttachVolumeToVmOnHypervisorMsg: a VM request handled by the VM's host.
package org.fenlario.header.vm;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.volume.VolumeInventory;

public class AttachVolumeToVmOnHypervisorMsg extends NeedReplyMessage implements HostMessage {
    private String hostUuid;
    private VmInstanceInventory vmInventory;
    private VolumeInventory inventory;

    @Override
    public String getHostUuid() {
        return hostUuid;
    }

    public VmInstanceInventory getVmInventory() {
        return vmInventory;
    }

    // the volume is the message's inventory
    public VolumeInventory getVolume() {
        return inventory;
    }
}
