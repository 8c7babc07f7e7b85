// Stand-in for the host server's security group rules of one host.
package org.fenlario.network.securitygroup;

public class HostRuleTO {
    private String hostUuid;

    public String getHostUuid() {
        return hostUuid;
    }
}
