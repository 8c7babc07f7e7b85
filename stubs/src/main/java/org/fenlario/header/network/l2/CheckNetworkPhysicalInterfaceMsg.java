// Stand-in for the host server's internal message asking a host whether it has a physical interface.
package org.fenlario.header.network.l2;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

public class CheckNetworkPhysicalInterfaceMsg extends NeedReplyMessage implements HostMessage {
    private String physicalInterface;
    private String hostUuid;

    @Override
    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }

    public String getPhysicalInterface() {
        return physicalInterface;
    }

    public void setPhysicalInterface(String physicalInterface) {
        this.physicalInterface = physicalInterface;
    }
}
