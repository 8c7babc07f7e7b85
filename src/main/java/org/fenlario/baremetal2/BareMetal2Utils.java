/*
 * Provides stateless helpers for bare-metal provisioning decisions: whether a chassis can skip a
 * reboot, which gateways sit on a provisioning network, which IPs are taken, and whether an
 * instance agent can report hardware. Each helper queries the database on its own, and none keeps
 * state between calls.
 */
package org.fenlario.baremetal2;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.metamodel.SingularAttribute;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayProvisionNicVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayProvisionNicVO_;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceProvisionNicVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceProvisionNicVO_;
import org.fenlario.baremetal2.instance.BareMetal2InstanceStatus;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.core.db.Q;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.VersionComparator;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.network.NetworkUtils;

public class BareMetal2Utils {
    private static final CLogger logger = Utils.getLogger(BareMetal2Utils.class);

    /**
     * Returns true only when the chassis has a static-IP tag and the type string equals "Direct"
     * exactly, so "direct" gives false.
     */
    public static boolean isNonReboot(String chassisUuid, String provisionType) {
        if (BareMetal2SystemTags.STATIC_PROVISION_IP.hasTag(chassisUuid) && BareMetal2ProvisionType.Direct.toString().equals(provisionType)) {
            return true;
        }

        return false;
    }

    /**
     * Has three outcomes that callers must tell apart: an empty list when no provisioning NIC is
     * on the network, null when any of those gateways is Disconnected, and the UUID list
     * otherwise.
     */
    public static List<String> getGatewayUuidsOnProvisionNetwork(String networkUuid) {
        List<String> gatewayUuids = Q.New(BareMetal2GatewayProvisionNicVO.class).eq(BareMetal2GatewayProvisionNicVO_.networkUuid, networkUuid)
                .select(new SingularAttribute[]{BareMetal2GatewayProvisionNicVO_.uuid}).listValues();
        // Returning early skips an `in` query over an empty UUID list.
        if (gatewayUuids.isEmpty()) {
            return new ArrayList<>();
        }

        boolean disconnectedGatewayExist = Q.New(BareMetal2GatewayVO.class).in(ResourceVO_.uuid, gatewayUuids).eq(HostAO_.status, HostStatus.Disconnected).isExists();
        if (disconnectedGatewayExist) {
            return null;
        }

        return gatewayUuids;
    }

    @Transactional(readOnly = true)
    public static List<Long> getAllocatedIps(String networkUuid) {
        List<String> ips = Q.New(BareMetal2GatewayProvisionNicVO.class)
                .eq(BareMetal2GatewayProvisionNicVO_.networkUuid, networkUuid)
                .select(new SingularAttribute[]{BareMetal2GatewayProvisionNicVO_.ip}).listValues();
        // `addAll` is called on the list from the first query, so that list must be modifiable.
        ips.addAll(
                Q.New(BareMetal2InstanceProvisionNicVO.class)
                        .eq(BareMetal2InstanceProvisionNicVO_.networkUuid, networkUuid)
                        .select(new SingularAttribute[]{BareMetal2InstanceProvisionNicVO_.ip}).listValues()
        );

        return CollectionUtils.transformToList(ips, ip -> NetworkUtils.ipv4StringToLong(ip));
    }

    /**
     * Returns null when hardware inspection through the agent is possible; otherwise it returns
     * the first reason that fails, checking status, then the presence of a version, then the
     * minimum version.
     */
    public static String isAgentHarewareInspectionByInstanceSupported(BareMetal2InstanceVO bm) {
        if (!BareMetal2InstanceStatus.Connected.equals(bm.getStatus())) {
            return String.format("cannot inspect hareware info by baremetal2 instance[uuid:%s], the status is not Connected", bm.getUuid());
        }

        if (StringUtils.isEmpty(bm.getAgentVersion())) {
            return String.format("cannot inspect hareware info by baremetal2 instance[uuid:%s],the agent version is null", bm.getUuid());
        }

        VersionComparator retVersion = new VersionComparator(bm.getAgentVersion());
        VersionComparator bmVersion = new VersionComparator("2.0.8");
        // For example, agent version "2.0.7" compares below "2.0.8" and is rejected, while "2.0.8"
        // itself compares equal and passes.
        if (retVersion.compare(bmVersion) < 0) {
            return String.format("cannot inspect hareware info by baremetal2 instance[%s], the agent version is not latest, require the version to be >= 2.0.8", bm.getUuid());
        }

        return null;
    }
}
