/*
 * Runs on chassis API messages before they are dispatched. It first routes chassis-addressed
 * messages to the handler for that chassis, then checks preconditions for some message types.
 * Power-on or power-reset with the ipxe boot device, and every inspect, require the chassis's
 * cluster to have a usable gateway and an enabled provision network. Bond creation requires a name
 * unused on that chassis and MACs that are in no existing bond. Any failed check throws
 * ApiMessageInterceptionException, which rejects the request; otherwise the same message object is
 * returned unchanged.
 */
package org.fenlario.baremetal2.chassis;

import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayClusterRefVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayClusterRefVO_;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkClusterRefVO;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkClusterRefVO_;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkState;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkVO;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkVO_;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.Q;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostState;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2ChassisApiInterceptor implements ApiMessageInterceptor {
    private static final CLogger logger = Utils.getLogger(BareMetal2ChassisApiInterceptor.class);

    @Autowired
    protected CloudBus bus;

    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        // Routing is applied to every message first, including types that no branch below
        // validates.
        setServiceId(msg);
        if (msg instanceof APIPowerOnBareMetal2ChassisMsg) {
            validate((APIPowerOnBareMetal2ChassisMsg) msg);
        } else if (msg instanceof APIPowerResetBareMetal2ChassisMsg) {
            validate((APIPowerResetBareMetal2ChassisMsg) msg);
        } else if (msg instanceof APIInspectBareMetal2ChassisMsg) {
            validate((APIInspectBareMetal2ChassisMsg) msg);
        } else if (msg instanceof APICreateBareMetal2BondingMsg) {
            validate((APICreateBareMetal2BondingMsg) msg);
        }
        return msg;
    }


    /**
     * Slaves is a comma-separated MAC list. It is split without trimming, so "aa, bb" yields "
     * bb", which matches no stored "bb".
     */
    private void validate(APICreateBareMetal2BondingMsg msg) {
        List<String> macs = Arrays.asList(msg.getSlaves().split(","));
        boolean isNameExists = Q.New(BareMetal2BondingVO.class)
                .eq(BareMetal2BondingVO_.name, msg.getName())
                .eq(BareMetal2BondingVO_.chassisUuid, msg.getChassisUuid())
                .isExists();
        if (isNameExists) {
            throw new ApiMessageInterceptionException(Platform.argerr("bond name %s has been existed", msg.getName()));
        }

        // Gathers all MACs already used by bonds on the same chassis. For example, existing slaves
        // "aa,bb" and a request "bb,cc" are rejected at "bb".
        Set<String> bondedMacs = Sets.newConcurrentHashSet();
        Q.New(BareMetal2BondingVO.class)
                .select(BareMetal2BondingVO_.slaves)
                .eq(BareMetal2BondingVO_.chassisUuid, msg.getChassisUuid()).listValues()
                .forEach(v -> bondedMacs.addAll(Arrays.asList(((String) v).split(","))));
        for (String mac : macs) {
            if (bondedMacs.contains(mac)) {
                throw new ApiMessageInterceptionException(Platform.argerr("nic with mac:%s has been bonded", mac));
            }
        }
    }

    private void validate(APIPowerOnBareMetal2ChassisMsg msg) {
        // The comparison is exact and case-sensitive, so any other boot device value skips the
        // gateway and network checks.
        if (msg.getBootDev().equals("ipxe")) {
            validateGatewayAndProvisionNetwork(msg.getChassisUuid());
        }
    }

    private void validate(APIPowerResetBareMetal2ChassisMsg msg) {
        if (msg.getBootDev().equals("ipxe")) {
            validateGatewayAndProvisionNetwork(msg.getChassisUuid());
        }
    }

    /**
     * Inspection needs the gateway and network no matter how the chassis boots.
     */
    private void validate(APIInspectBareMetal2ChassisMsg msg) {
        validateGatewayAndProvisionNetwork(msg.getChassisUuid());
    }

    /**
     * The checks run in this order, and the first failure determines the error message. A null
     * cluster covers both a missing chassis and a chassis with no cluster.
     */
    private void validateGatewayAndProvisionNetwork(String chassisUuid) {
        String clusterUuid = Q.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, chassisUuid)
                .select(BareMetal2ChassisAO_.clusterUuid)
                .findValue();
        if (clusterUuid == null) {
            throw new ApiMessageInterceptionException(Platform.argerr("cannot find the cluster of baremetal2 chassis[uuid:%s], maybe it doesn't exist", chassisUuid));
        }

        List<String> gatewayUuids = Q.New(BareMetal2GatewayClusterRefVO.class).eq(BareMetal2GatewayClusterRefVO_.clusterUuid, clusterUuid)
                .select(BareMetal2GatewayClusterRefVO_.gatewayUuid)
                .listValues();
        if (gatewayUuids.isEmpty()) {
            throw new ApiMessageInterceptionException(Platform.argerr("there is no baremetal2 gateway found in cluster[uuid:%s]", clusterUuid));
        }

        // One Enabled and Connected gateway among those attached to the cluster is enough; for
        // example, two attached gateways with one disconnected still pass.
        boolean isGatewayUsable = Q.New(BareMetal2GatewayVO.class).in(ResourceVO_.uuid, gatewayUuids)
                .eq(HostAO_.state, HostState.Enabled)
                .eq(HostAO_.status, HostStatus.Connected)
                .isExists();
        if (!isGatewayUsable) {
            throw new ApiMessageInterceptionException(Platform.argerr("there is no usable baremetal2 gateway found in cluster[uuid:%s]", clusterUuid));
        }

        String bareMetal2ProvisionNetworkUuid = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                .eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, clusterUuid)
                .select(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid)
                .findValue();
        if (bareMetal2ProvisionNetworkUuid == null) {
            throw new ApiMessageInterceptionException(Platform.argerr("there is no baremetal2 provision network found in cluster[uuid:%s]", clusterUuid));
        }

        boolean isProvisionNetworkUsable = Q.New(BareMetal2ProvisionNetworkVO.class)
                .eq(ResourceVO_.uuid, bareMetal2ProvisionNetworkUuid)
                .eq(BareMetal2ProvisionNetworkVO_.state, BareMetal2ProvisionNetworkState.Enabled)
                .isExists();
        if (!isProvisionNetworkUsable) {
            throw new ApiMessageInterceptionException(Platform.argerr("baremetal2 provision network[uuid:%s] is not usable, make sure it's Enabled", bareMetal2ProvisionNetworkUuid));
        }
    }

    /**
     * Only BareMetal2ChassisMessage types are routed. The service id is built from
     * "baremetal2.chassis" and the chassis uuid, so the bus delivers the message to the handler
     * for that specific chassis.
     */
    private void setServiceId(APIMessage msg) {
        if (msg instanceof BareMetal2ChassisMessage) {
            BareMetal2ChassisMessage cmsg = (BareMetal2ChassisMessage) msg;
            bus.makeTargetServiceIdByResourceUuid(msg, "baremetal2.chassis", cmsg.getChassisUuid());
        }
    }
}
