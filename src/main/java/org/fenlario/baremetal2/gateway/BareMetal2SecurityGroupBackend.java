/*
 * Registers a security group backend for the "baremetal2" hypervisor type whose operations only
 * log the host involved and then report success at once. No rules, member lists or cleanups are
 * sent anywhere, so callers waiting on the completion always proceed straight away.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.core.Completion;
import org.fenlario.header.host.HypervisorType;
import org.fenlario.network.securitygroup.HostRuleTO;
import org.fenlario.network.securitygroup.SecurityGroupHypervisorBackend;
import org.fenlario.network.securitygroup.SecurityGroupMembersTO;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2SecurityGroupBackend implements SecurityGroupHypervisorBackend {
    private static final CLogger logger = Utils.getLogger(BareMetal2SecurityGroupBackend.class);

    @Override
    public void applyRules(HostRuleTO hto, Completion complete) {
        logger.info("[BM2] apply security group rules to host: " + hto.getHostUuid());
        complete.success();
    }

    @Override
    public void checkDefaultRules(String hostUuid, Completion completion) {
        logger.info("[BM2] check default security group rules on host: " + hostUuid);
        completion.success();
    }

    @Override
    public void updateGroupMembers(SecurityGroupMembersTO gto, String hostUuid, Completion completion) {
        logger.info("[BM2] update security group members on host: " + hostUuid);
        completion.success();
    }

    @Override
    public void cleanUpUnusedRuleOnHost(String hostUuid, Completion completion) {
        logger.info("[BM2] clean up unused security group rules on host: " + hostUuid);
        completion.success();
    }

    @Override
    public HypervisorType getSecurityGroupBackendHypervisorType() {
        // Looks up the hypervisor type by the literal name "baremetal2", the same string the other
        // gateway classes here match on. This lookup is what links the backend to that hypervisor.
        return HypervisorType.valueOf("baremetal2");
    }
}
