// Stand-in for the host server's internal message that takes a volume snapshot on a host.
package org.fenlario.header.host;

import org.fenlario.header.message.NeedReplyMessage;

public class TakeSnapshotOnHypervisorMsg extends NeedReplyMessage implements HostMessage {
    private String hostUuid;
    private String vmUuid;

    @Override
    public String getHostUuid() {
        return hostUuid;
    }

    public String getVmUuid() {
        return vmUuid;
    }
}
