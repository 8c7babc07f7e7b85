// Stand-in for the host server's DetachVolumeFromVmOnHypervisorMsg: a VM request handled by the VM's host.
package org.fenlario.header.vm;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.volume.VolumeInventory;

public class DetachVolumeFromVmOnHypervisorMsg extends NeedReplyMessage implements HostMessage {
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

    public VolumeInventory getInventory() {
        return inventory;
    }

    // the volume is the message's inventory
    public VolumeInventory getVolume() {
        return inventory;
    }
}
