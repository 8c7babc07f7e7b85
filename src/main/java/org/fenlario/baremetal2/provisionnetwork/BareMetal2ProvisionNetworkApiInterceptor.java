/*
 * Validates baremetal2 provision network API requests before they are dispatched. intercept first
 * routes any provision-network message to a service id keyed on its network uuid, then picks a
 * type-specific check that throws ApiMessageInterceptionException on failure and otherwise returns
 * the message unchanged. Create and update share the duplicate-configuration and DHCP-range
 * checks. Update, delete and detach share a lookup of non-stopped baremetal2 instances in the
 * clusters the network is attached to. Attach enforces one provision network per cluster, matching
 * zones, consistency across clusters that share a gateway, and no interface clash with attached L2
 * networks.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayClusterRefVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayClusterRefVO_;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.cluster.ClusterAO_;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.network.l2.L2NetworkAO_;
import org.fenlario.header.network.l2.L2NetworkClusterRefVO;
import org.fenlario.header.network.l2.L2NetworkClusterRefVO_;
import org.fenlario.header.network.l2.L2NetworkVO;
import org.fenlario.header.vm.VmInstanceAO_;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.DebugUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.network.NetworkUtils;

import static org.fenlario.core.Platform.argerr;

public class BareMetal2ProvisionNetworkApiInterceptor implements ApiMessageInterceptor {

    protected static final CLogger logger = Utils.getLogger(BareMetal2ProvisionNetworkApiInterceptor.class);

    @Autowired
    protected CloudBus bus;

    @Autowired
    protected DatabaseFacade dbf;

    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        // Routing happens before any validation and applies to every provision-network message,
        // including types that get no check below.
        setServiceId(msg);

        if (msg instanceof APICreateBareMetal2ProvisionNetworkMsg) {
            validate((APICreateBareMetal2ProvisionNetworkMsg) msg);
        } else if (msg instanceof APIUpdateBareMetal2ProvisionNetworkMsg) {
            validate((APIUpdateBareMetal2ProvisionNetworkMsg) msg);
        } else if (msg instanceof APIDeleteBareMetal2ProvisionNetworkMsg) {
            validate((APIDeleteBareMetal2ProvisionNetworkMsg) msg);
        } else if (msg instanceof APIAttachBareMetal2ProvisionNetworkToClusterMsg) {
            validate((APIAttachBareMetal2ProvisionNetworkToClusterMsg) msg);
        } else if (msg instanceof APIDetachBareMetal2ProvisionNetworkFromClusterMsg) {
            validate((APIDetachBareMetal2ProvisionNetworkFromClusterMsg)msg);
        } else if (msg instanceof APIGetBareMetal2ProvisionNetworkIpAddressCapacityMsg) {
            validate((APIGetBareMetal2ProvisionNetworkIpAddressCapacityMsg)msg);
        }

        // Messages of any other type pass through unchanged.
        return msg;
    }

    private void validate(APICreateBareMetal2ProvisionNetworkMsg msg) {
        final String dhcpInterface = msg.getDhcpInterface();
        final String dhcpRangeStartIp = msg.getDhcpRangeStartIp();
        final String dhcpRangeEndIp = msg.getDhcpRangeEndIp();
        final String dhcpRangeNetmask = msg.getDhcpRangeNetmask();
        final String dhcpRangeGateway = msg.getDhcpRangeGateway();
        // A create is rejected only when all five DHCP fields match one existing network; a
        // network that differs in any single field, such as the same interface with another end
        // IP, is accepted.
        boolean s =Q.New(BareMetal2ProvisionNetworkVO.class)
                .eq(BareMetal2ProvisionNetworkVO_.dhcpInterface, dhcpInterface)
                .eq(BareMetal2ProvisionNetworkVO_.dhcpRangeStartIp, dhcpRangeStartIp)
                .eq(BareMetal2ProvisionNetworkVO_.dhcpRangeEndIp, dhcpRangeEndIp)
                .eq(BareMetal2ProvisionNetworkVO_.dhcpRangeNetmask, dhcpRangeNetmask)
                .eq(BareMetal2ProvisionNetworkVO_.dhcpRangeGateway, dhcpRangeGateway)
                .isExists();
        if (s) {
            throw new ApiMessageInterceptionException(argerr("there already exists a baremetal2 provision network with dhcpInterface = %s, dhcpRangeStartIp = %s, dhcpRangeEndIp = %s, dhcpRangeNetmask = %s, dhcpRangeGateway = %s",
                    dhcpInterface, dhcpRangeStartIp, dhcpRangeEndIp, dhcpRangeNetmask, dhcpRangeGateway));
        }

        // Range checks run after the duplicate lookup, so an exact duplicate is reported before
        // any range error.
        validateProvisionNetworkDhcpRange(dhcpRangeStartIp, dhcpRangeEndIp, dhcpRangeNetmask);
    }

    private void validate(APIUpdateBareMetal2ProvisionNetworkMsg msg) {
        BareMetal2ProvisionNetworkVO vo = dbf.findByUuid(msg.getUuid(), BareMetal2ProvisionNetworkVO.class);

        // Fields left out of the update fall back to the stored values, so the duplicate and range
        // checks see the full configuration the network would have afterwards.
        final String dhcpInterface = Optional.ofNullable(msg.getDhcpInterface()).orElse(vo.getDhcpInterface());
        final String dhcpRangeStartIp = Optional.ofNullable(msg.getDhcpRangeStartIp()).orElse(vo.getDhcpRangeStartIp());
        final String dhcpRangeEndIp = Optional.ofNullable(msg.getDhcpRangeEndIp()).orElse(vo.getDhcpRangeEndIp());
        final String dhcpRangeNetmask = Optional.ofNullable(msg.getDhcpRangeNetmask()).orElse(vo.getDhcpRangeNetmask());
        final String dhcpRangeGateway = Optional.ofNullable(msg.getDhcpRangeGateway()).orElse(vo.getDhcpRangeGateway());

        // Excluding the network's own uuid stops an update that resends its current values from
        // matching itself.
        boolean s =Q.New(BareMetal2ProvisionNetworkVO.class)
                .eq(BareMetal2ProvisionNetworkVO_.dhcpInterface, dhcpInterface)
                .eq(BareMetal2ProvisionNetworkVO_.dhcpRangeStartIp, dhcpRangeStartIp)
                .eq(BareMetal2ProvisionNetworkVO_.dhcpRangeEndIp, dhcpRangeEndIp)
                .eq(BareMetal2ProvisionNetworkVO_.dhcpRangeNetmask, dhcpRangeNetmask)
                .eq(BareMetal2ProvisionNetworkVO_.dhcpRangeGateway, dhcpRangeGateway)
                .notEq(ResourceVO_.uuid, msg.getUuid())
                .isExists();
        if (s) {
            throw new ApiMessageInterceptionException(argerr("there already exists a baremetal2 provision network with dhcpInterface = %s, dhcpRangeStartIp = %s, dhcpRangeEndIp = %s, dhcpRangeNetmask = %s, dhcpRangeGateway = %s",
                    dhcpInterface, dhcpRangeStartIp, dhcpRangeEndIp, dhcpRangeNetmask, dhcpRangeGateway));
        }

        validateProvisionNetworkDhcpRange(dhcpRangeStartIp, dhcpRangeEndIp, dhcpRangeNetmask);

        List<String> bmUuids = getInfluencedInstancesByProvisionNetwork(msg.getNetworkUuid());
        // Only changes to DHCP fields are blocked while instances exist; an update that sets none
        // of the five fields passes whatever the instances are doing.
        if ((msg.getDhcpInterface() != null
                || msg.getDhcpRangeStartIp() != null
                || msg.getDhcpRangeEndIp() != null
                || msg.getDhcpRangeNetmask() != null
                || msg.getDhcpRangeGateway() != null) && !bmUuids.isEmpty()) {
            throw new ApiMessageInterceptionException(argerr("cannot update baremetal2 provision network[uuid:%s] dhcp configuration when there are instances depending on it",
                    msg.getNetworkUuid()));
        }
    }

    private void validateProvisionNetworkDhcpRange(String begin, String end, String netmask) {
        // Null or blank values fail this assertion before any address parsing.
        DebugUtils.Assert(begin != null && end != null && netmask != null && !begin.trim().isEmpty() && !end.trim().isEmpty() && !netmask.trim().isEmpty(),
                "baremetal2 provision network dhcp range begin/end/netmask cannot be null or empty");

        try {
            // The IllegalArgumentException from range validation is rewrapped so the caller gets
            // an argument error carrying the same message.
            NetworkUtils.validateIpRange(begin, end);
        } catch (IllegalArgumentException e) {
            throw new ApiMessageInterceptionException(argerr(e.getMessage()));
        }

        if (!NetworkUtils.isNetmask(netmask)) {
            throw new ApiMessageInterceptionException(argerr("baremetal2 provision network dhcp range netmask %s is invalid", netmask));
        }

        if (!NetworkUtils.isBelongToSameSubnet(begin, end, netmask)) {
            throw new ApiMessageInterceptionException(argerr("baremetal2 provision network start ip %s and stop ip %s do not belong to the same subnet", begin, end));
        }
    }

    private void validate(APIDeleteBareMetal2ProvisionNetworkMsg msg) {
        // Any non-stopped baremetal2 instance in any cluster the network is attached to blocks
        // deletion; a network attached to no cluster always passes this check.
        List<String> bmUuids = getInfluencedInstancesByProvisionNetwork(msg.getNetworkUuid());
        if (!bmUuids.isEmpty()) {
            throw new ApiMessageInterceptionException(argerr("cannot delete baremetal2 provision network[uuid:%s] when there are instances depending on it",
                    msg.getNetworkUuid()));
        }
    }

    @Transactional(readOnly = true)
    private void validate(APIAttachBareMetal2ProvisionNetworkToClusterMsg msg) {
        // Both the cluster type and the hypervisor type must be the literal "baremetal2"; a
        // cluster uuid with no row also fails here.
        boolean isBmCluster = Q.New(ClusterVO.class)
                .eq(ResourceVO_.uuid, msg.getClusterUuid())
                .eq(ClusterAO_.type, "baremetal2")
                .eq(ClusterAO_.hypervisorType, "baremetal2")
                .isExists();
        if (!isBmCluster) {
            throw new ApiMessageInterceptionException(argerr("cannot attach baremetal2 provision network[uuid:%s] to non-baremetal2 cluster[uuid:%s]",
                    msg.getNetworkUuid(), msg.getClusterUuid()));
        }

        List<String> networkUuids = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                .eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, msg.getClusterUuid())
                .select(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid).listValues();
        // Tested before the emptiness check so that re-attaching the same network gets its own
        // message; any other entry means a different network is already attached, and a cluster
        // may hold only one.
        if (networkUuids.contains(msg.getNetworkUuid())) {
            throw new ApiMessageInterceptionException(argerr("baremetal2 provision network[uuid:%s] is already attached to cluster[uuid:%s]",
                    msg.getNetworkUuid(), msg.getClusterUuid()));
        }
        if (!networkUuids.isEmpty()) {
            throw new ApiMessageInterceptionException(argerr("cannot attach baremetal2 provision network[uuid:%s] to cluster[uuid:%s] because the cluster already have one",
                    msg.getNetworkUuid(), msg.getClusterUuid()));
        }
        
        // validate: zones of the cluster and the provision net should be the same
        String clusterZoneUuid = Q.New(ClusterVO.class).eq(ResourceVO_.uuid, msg.getClusterUuid()).select(ClusterAO_.zoneUuid).findValue();
        String networkZoneUuid = Q.New(BareMetal2ProvisionNetworkVO.class)
                .eq(ResourceVO_.uuid, msg.getNetworkUuid())
                .select(BareMetal2ProvisionNetworkVO_.zoneUuid)
                .findValue();
        if (!clusterZoneUuid.equals(networkZoneUuid)) {
            throw new ApiMessageInterceptionException(argerr("cannot attach baremetal2 provision network[uuid:%s] to cluster[uuid:%s] because they are not in the same zone",
                    msg.getNetworkUuid(), msg.getClusterUuid()));
        }

        // Should make sure that every gateway attached to the clusters that have the same provision network attached
        List<String> gatewayUuids = Q.New(BareMetal2GatewayClusterRefVO.class)
                .eq(BareMetal2GatewayClusterRefVO_.clusterUuid, msg.getClusterUuid())
                .select(BareMetal2GatewayClusterRefVO_.gatewayUuid)
                .listValues();
        if (!gatewayUuids.isEmpty()) {
            // Gathers every cluster that shares a gateway with the target, the target included. If
            // any of them has a provision network other than this one, the attach is refused.
            // Example: gateway G serves C1 and C2 and C2 has N2 attached, so attaching N1 to C1
            // fails.
            List<String> clusterUuids = Q.New(BareMetal2GatewayClusterRefVO.class)
                    .in(BareMetal2GatewayClusterRefVO_.gatewayUuid, gatewayUuids)
                    .select(BareMetal2GatewayClusterRefVO_.clusterUuid)
                    .groupBy(BareMetal2GatewayClusterRefVO_.clusterUuid)
                    .listValues();
            if (!clusterUuids.isEmpty()) {
                boolean differentNetwork = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                        .in(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, clusterUuids)
                        .notEq(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid, msg.getNetworkUuid())
                        .isExists();
                if (differentNetwork) {
                    throw new ApiMessageInterceptionException(argerr("cannot attach baremetal2 provision network[uuid:%s] to cluster[uuid:%s], because we need to make sure that every gateway attached to the clusters that have the same provision network attached",
                            msg.getNetworkUuid(), msg.getClusterUuid()));
                }
            }
        }

        // the dhcp interface of the provision network must not be used by l2 networks attached to the cluster
        String interfaceName = Q.New(BareMetal2ProvisionNetworkVO.class)
                .eq(ResourceVO_.uuid, msg.getNetworkUuid())
                .select(BareMetal2ProvisionNetworkVO_.dhcpInterface)
                .findValue();
        List<String> l2NetworkUuids = Q.New(L2NetworkClusterRefVO.class)
                .eq(L2NetworkClusterRefVO_.clusterUuid, msg.getClusterUuid())
                .select(L2NetworkClusterRefVO_.l2NetworkUuid)
                .listValues();
        if (!l2NetworkUuids.isEmpty()) {
            List<String> interfaceNames = Q.New(L2NetworkVO.class)
                    .in(ResourceVO_.uuid, l2NetworkUuids)
                    .select(L2NetworkAO_.physicalInterface)
                    .groupBy(L2NetworkAO_.physicalInterface)
                    .listValues();
            // The provision network's DHCP interface is compared with the distinct physical
            // interfaces of the L2 networks on the cluster; a cluster with no L2 networks cannot
            // clash.
            if (interfaceNames.contains(interfaceName)) {
                throw new ApiMessageInterceptionException(argerr("provision network should not have the same interface name with l2 networks that are already attached to the cluster"));
            }
        }
    }

    private void validate(APIDetachBareMetal2ProvisionNetworkFromClusterMsg msg) {
        // Unlike delete, only the cluster being detached is searched, so instances in other
        // clusters that share the network do not block the detach; the query counts every state
        // except Stopped.
        List<String> bmUuids = getInfluencedInstancesByProvisionNetwork(msg.getNetworkUuid(), msg.getClusterUuid());
        if (!bmUuids.isEmpty()) {
            throw new ApiMessageInterceptionException(argerr("cannot detach baremetal2 provision network[uuid:%s] when there are running instances depending on it",
                    msg.getNetworkUuid()));
        }
    }
    private void validate(APIGetBareMetal2ProvisionNetworkIpAddressCapacityMsg msg){
        // Both a null list and an empty list are rejected.
        if (CollectionUtils.isEmpty(msg.getNetworkUuids())) {
            throw new ApiMessageInterceptionException(argerr("networkUuids is empty"));
        }
        // The IN query counts each existing row once, so a list with a duplicate uuid, for example
        // [a, a] where a exists, gives 1 against a size of 2 and is rejected.
        Long networkCounts = Q.New(BareMetal2ProvisionNetworkVO.class)
                .in(ResourceVO_.uuid,msg.getNetworkUuids())
                .count();
        if(networkCounts!=msg.getNetworkUuids().size()){
            throw new ApiMessageInterceptionException(argerr("not all baremetal2 provision networks exist in %s",msg.getNetworkUuids()));
        }
    }

    /**
     * Passing a null cluster makes the lookup search every cluster the network is attached to.
     */
    private List<String> getInfluencedInstancesByProvisionNetwork(String networkUuid) {
        return getInfluencedInstancesByProvisionNetwork(networkUuid, null);
    }

    @Transactional(readOnly = true)
    private List<String> getInfluencedInstancesByProvisionNetwork(String networkUuid, String clusterUuid) {
        List<String> clusterUuids;
        // A given cluster uuid is used on its own, without checking that the network is attached
        // to it.
        if (clusterUuid != null) {
            clusterUuids = Collections.singletonList(clusterUuid);
        } else {
            clusterUuids = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                    .eq(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid, networkUuid)
                    .select(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid)
                    .listValues();
        }
        // An empty cluster list returns early, which also keeps an empty IN clause out of the
        // instance query.
        if (clusterUuids.isEmpty()) {
            return Collections.emptyList();
        }
        // Returns the uuids of baremetal2 instances in those clusters whose state is anything but
        // Stopped; instances are matched by cluster only, not by any direct link to the network.
        return Q.New(BareMetal2InstanceVO.class)
                .in(VmInstanceAO_.clusterUuid, clusterUuids)
                .notEq(VmInstanceAO_.state, VmInstanceState.Stopped)
                .select(ResourceVO_.uuid)
                .listValues();
    }

    /**
     * Only messages implementing BareMetal2ProvisionNetworkMessage get a target, built from the
     * "baremetal2.provision.network" service name and the message's network uuid.
     */
    private void setServiceId(APIMessage msg) {
        if (msg instanceof BareMetal2ProvisionNetworkMessage) {
            BareMetal2ProvisionNetworkMessage pmsg = (BareMetal2ProvisionNetworkMessage) msg;
            bus.makeTargetServiceIdByResourceUuid(msg, "baremetal2.provision.network", pmsg.getNetworkUuid());
        }
    }
}
