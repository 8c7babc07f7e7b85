// Stand-in for the host server's security group backend of one hypervisor type.
package org.fenlario.network.securitygroup;

import org.fenlario.header.core.Completion;
import org.fenlario.header.host.HypervisorType;

public interface SecurityGroupHypervisorBackend {
    void applyRules(HostRuleTO hto, Completion complete);

    void checkDefaultRules(String hostUuid, Completion completion);

    void updateGroupMembers(SecurityGroupMembersTO gto, String hostUuid, Completion completion);

    void cleanUpUnusedRuleOnHost(String hostUuid, Completion completion);

    HypervisorType getSecurityGroupBackendHypervisorType();
}
