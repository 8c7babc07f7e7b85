// Stand-in for the host server's internal message asking a host for the states of its VMs.
package org.fenlario.header.host;

import java.util.List;

import org.fenlario.header.message.NeedReplyMessage;

public class CheckVmStateOnHypervisorMsg extends NeedReplyMessage implements HostMessage {
    private List<String> vmInstanceUuids;
    private String hostUuid;

    @Override
    public String getHostUuid() {
        return hostUuid;
    }

    public List<String> getVmInstanceUuids() {
        return vmInstanceUuids;
    }
}
