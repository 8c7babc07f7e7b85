// Stand-in for the host server's internal message asking a host whether it has some physical interfaces.
package org.fenlario.header.network.l2;

import java.util.List;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

public class BatchCheckNetworkPhysicalInterfaceMsg extends NeedReplyMessage implements HostMessage {
    private List<String> physicalInterfaces;
    private String hostUuid;

    @Override
    public String getHostUuid() {
        return hostUuid;
    }

    public List<String> getPhysicalInterfaces() {
        return physicalInterfaces;
    }
}
