/*
 * Checks baremetal2 gateway API messages before they are handled. intercept picks a validate
 * overload by the message's runtime type, and each overload queries the database and throws
 * ApiMessageInterceptionException with an argerr error at the first rule broken. Messages of other
 * types, and those that pass, come back as the same object unchanged. Add and update keep
 * management IPs unique among gateways and hosts. Attach and detach keep a gateway's cluster
 * references consistent, and a cluster change needs a baremetal2 cluster in the gateway's zone
 * with no instances bound to the gateway.
 */
package org.fenlario.baremetal2.gateway;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO_;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.cluster.ClusterAO_;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vm.VmInstanceAO_;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.network.NetworkUtils;

public class BareMetal2GatewayApiInterceptor implements ApiMessageInterceptor {
    protected static final CLogger logger = Utils.getLogger(BareMetal2GatewayApiInterceptor.class);

    /**
     * Only the cluster-change check reads through this facade; the other checks query through the
     * static Q and SQL helpers.
     */
    @Autowired
    protected DatabaseFacade dbf;


    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        // The instanceof branches are tried in order; a message matching none of them falls
        // through and is returned unchecked.
        if (msg instanceof APIAddBareMetal2GatewayMsg) {
            validate((APIAddBareMetal2GatewayMsg) msg);
        } else if (msg instanceof APIUpdateBareMetal2GatewayMsg) {
            validate((APIUpdateBareMetal2GatewayMsg) msg);
        } else if (msg instanceof APIAttachBareMetal2GatewayToClusterMsg) {
            validate((APIAttachBareMetal2GatewayToClusterMsg) msg);
        } else if (msg instanceof APIDetachBareMetal2GatewayFromClusterMsg) {
            validate((APIDetachBareMetal2GatewayFromClusterMsg) msg);
        } else if (msg instanceof APIChangeBareMetal2GatewayClusterMsg) {
            validate((APIChangeBareMetal2GatewayClusterMsg) msg);
        }

        return msg;
    }

    /**
     * The checks run in a fixed order, so a message breaking several rules reports only the first:
     * gateway IP clash, PXE server clash, host IP clash, address format, then cluster type.
     * Because the format check comes after the lookups, a malformed address that matches a stored
     * one is reported as a duplicate.
     */
    private void validate(APIAddBareMetal2GatewayMsg msg){
        // Gateway rows are filtered on the host management-IP attribute, so the gateway entity
        // carries the same column as a host.
        boolean exists = Q.New(BareMetal2GatewayVO.class)
                .eq(HostAO_.managementIp, msg.getManagementIp())
                .isExists();
        if (exists) {
            throw new ApiMessageInterceptionException(Platform.argerr("there has been a baremetal2 gateway having management ip %s", msg.getManagementIp()));
        }

        Long pxeServerNum = SQL.New("SELECT count(*) FROM BaremetalPxeServerVO WHERE hostname = :hostname", Long.class).param("hostname", msg.getManagementIp()).find();
        if (pxeServerNum != null && pxeServerNum > 0) {
            throw new ApiMessageInterceptionException(Platform.argerr("there is already a baremetal pxe server with management ip %s, do not use it to create baremetal2 gateway", msg.getManagementIp()));
        }

        exists = Q.New(HostVO.class)
                .eq(HostAO_.managementIp, msg.getManagementIp())
                .isExists();
        if (exists) {
            throw new ApiMessageInterceptionException(Platform.argerr("there has been a host having management ip %s", msg.getManagementIp()));
        }

        if (!NetworkUtils.isIpv4Address(msg.getManagementIp()) && !NetworkUtils.isHostname(msg.getManagementIp())) {
            throw new ApiMessageInterceptionException(Platform.argerr("management ip[%s] is neither an IPv4 address nor a valid hostname", msg.getManagementIp()));
        }

        // A cluster qualifies only when both its type and hypervisor type are baremetal2. An
        // unknown cluster UUID also yields false and is reported as a non-baremetal2 cluster.
        boolean isBmCluster = Q.New(ClusterVO.class)
                .eq(ResourceVO_.uuid, msg.getClusterUuid())
                .eq(ClusterAO_.type, "baremetal2")
                .eq(ClusterAO_.hypervisorType, "baremetal2")
                .isExists();
        if (!isBmCluster) {
            throw new ApiMessageInterceptionException(Platform.argerr("cannot add baremetal2 gateway in non-baremetal2 cluster[uuid:%s]", msg.getClusterUuid()));
        }
    }

    /**
     * Only a non-null management IP is checked, so an update that leaves the IP unset skips every
     * lookup. The gateway and host checks match those for add, without the PXE, format or cluster
     * checks.
     */
    private void validate(APIUpdateBareMetal2GatewayMsg msg) {
        if (msg.getManagementIp() != null) {
           boolean exists = Q.New(BareMetal2GatewayVO.class)
                   .eq(HostAO_.managementIp, msg.getManagementIp())
                   .isExists();
           if (exists) {
                throw new ApiMessageInterceptionException(Platform.argerr("there has been a baremetal2 gateway having management ip %s", msg.getManagementIp()));
           }

           exists = Q.New(HostVO.class)
                   .eq(HostAO_.managementIp, msg.getManagementIp())
                   .isExists();
           if (exists) {
               throw new ApiMessageInterceptionException(Platform.argerr("there has been a host having management ip %s", msg.getManagementIp()));
           }
        }
    }

    private void validate(APIAttachBareMetal2GatewayToClusterMsg msg) {
        // This is the same cluster test as for add. It runs before the reference lookup, so a
        // wrong cluster is reported even when the gateway already has references.
        boolean isBmCluster = Q.New(ClusterVO.class)
                .eq(ResourceVO_.uuid, msg.getClusterUuid())
                .eq(ClusterAO_.type, "baremetal2")
                .eq(ClusterAO_.hypervisorType, "baremetal2")
                .isExists();
        if (!isBmCluster) {
            throw new ApiMessageInterceptionException(Platform.argerr("cannot attach baremetal2 gateway[uuid:%s] to non-baremetal2 cluster[uuid:%s]", msg.getGatewayUuid(), msg.getClusterUuid()));
        }

        // Collects every cluster UUID the gateway references. A reference to the requested cluster
        // fails as a repeat, and any other reference fails the one-cluster rule. An attach is
        // therefore accepted only for a gateway with no cluster references yet.
        List<String> clusterUuids = Q.New(BareMetal2GatewayClusterRefVO.class)
                .eq(BareMetal2GatewayClusterRefVO_.gatewayUuid, msg.getGatewayUuid())
                .select(BareMetal2GatewayClusterRefVO_.clusterUuid)
                .listValues();

        if (clusterUuids.contains(msg.getClusterUuid())) {
            throw new ApiMessageInterceptionException(Platform.argerr("baremetal2 gateway[uuid:%s] already attached to cluster[uuid:%s]", msg.getGatewayUuid(), msg.getClusterUuid()));
        }

        if (!clusterUuids.isEmpty()) {
            throw new ApiMessageInterceptionException(Platform.argerr("baremetal2 gateway[uuid:%s] can only attach to one cluster", msg.getGatewayUuid()));
        }
    }

    private void validate(APIDetachBareMetal2GatewayFromClusterMsg msg) {
        // Detach is accepted only when the gateway references the requested cluster and at least
        // one other. For example, references [A, B] allow detaching A, while [A] alone is refused,
        // so the last reference is kept.
        List<String> clusterUuids = Q.New(BareMetal2GatewayClusterRefVO.class)
                .eq(BareMetal2GatewayClusterRefVO_.gatewayUuid, msg.getGatewayUuid())
                .select(BareMetal2GatewayClusterRefVO_.clusterUuid)
                .listValues();

        if (!clusterUuids.contains(msg.getClusterUuid())) {
            throw new ApiMessageInterceptionException(Platform.argerr("baremetal2 gateway[uuid:%s] not attached to cluster[uuid:%s], no need to detach", msg.getGatewayUuid(), msg.getClusterUuid()));
        }

        if (clusterUuids.size() == 1) {
            throw new ApiMessageInterceptionException(Platform.argerr("baremetal2 gateway[uuid:%s] is attached to only one cluster now, do not detach it", msg.getGatewayUuid()));
        }
    }

    /**
     * Reads the cluster and gateway rows through dbf so their zone and current cluster can be
     * compared. The checks run in this order: cluster exists, cluster type, gateway exists,
     * different cluster, same zone, dependent instances.
     */
    private void validate(APIChangeBareMetal2GatewayClusterMsg msg) {
        ClusterVO cluster = dbf.findByUuid(msg.getClusterUuid(), ClusterVO.class);
        if (cluster == null) {
            throw new ApiMessageInterceptionException(Platform.argerr("cluster[uuid:%s] does not exist", msg.getClusterUuid()));
        }

        if (!cluster.getType().equals("baremetal2") || !cluster.getHypervisorType().equals("baremetal2")) {
            throw new ApiMessageInterceptionException(Platform.argerr("cluster[uuid:%s] is not a baremetal2 cluster", msg.getClusterUuid()));
        }

        BareMetal2GatewayVO gateway = dbf.findByUuid(msg.getGatewayUuid(), BareMetal2GatewayVO.class);
        if (gateway == null) {
            throw new ApiMessageInterceptionException(Platform.argerr("gateway[uuid:%s] does not exist", msg.getGatewayUuid()));
        }

        // Moving a gateway to the cluster it already belongs to is refused, so the target must
        // differ from the gateway's current cluster.
        if (gateway.getClusterUuid().equals(msg.getClusterUuid())) {
            throw new ApiMessageInterceptionException(Platform.argerr("baremetal2 gateway[uuid:%s] is already in cluster[uuid:%s]", msg.getGatewayUuid(), msg.getClusterUuid()));
        }

        // The target cluster must lie in the gateway's own zone; a cluster in another zone is
        // refused even when it is a baremetal2 cluster.
        if (!gateway.getZoneUuid().equals(cluster.getZoneUuid())) {
            throw new ApiMessageInterceptionException(Platform.argerr("baremetal2 gateway[uuid:%s] is not in the same zone as cluster[uuid:%s]", msg.getGatewayUuid(), msg.getClusterUuid()));
        }

        // Any instance in the gateway's current cluster bound to this gateway blocks the change;
        // the query applies no instance-state filter.
        List<String> bmUuids = Q.New(BareMetal2InstanceVO.class)
                .eq(VmInstanceAO_.clusterUuid, gateway.getClusterUuid())
                .eq(BareMetal2InstanceVO_.gatewayUuid, msg.getGatewayUuid())
                .select(ResourceVO_.uuid)
                .listValues();

        if (!bmUuids.isEmpty()) {
            throw new ApiMessageInterceptionException(Platform.argerr("cannot change the cluster of baremetal2 gateway[uuid:%s] when there are running instances depending on it", msg.getGatewayUuid()));
        }
    }

}
