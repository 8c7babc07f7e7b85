/*
 * Creates baremetal2 clusters and, as a global API interceptor, checks three kinds of request
 * against baremetal2 rules. On the factory side, createCluster stamps the baremetal2 type on a new
 * cluster record and saves it through the database facade, and getCluster wraps a record in the
 * generic cluster implementation. On the interceptor side, the class registers for create-cluster,
 * add-host and attach-L2-network messages. intercept hands each one to an overloaded validate,
 * which rejects a request by throwing an interception exception. Messages that pass are returned
 * unchanged. The add-host and attach-L2 checks read cluster, provision-network and L2 records by
 * UUID.
 */
package org.fenlario.baremetal2.cluster;

import static org.fenlario.core.Platform.argerr;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.gateway.APIAddBareMetal2GatewayMsg;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkClusterRefVO;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkClusterRefVO_;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkVO;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkVO_;
import org.fenlario.compute.cluster.ClusterBase;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.GlobalApiMessageInterceptor;
import org.fenlario.header.cluster.APICreateClusterMsg;
import org.fenlario.header.cluster.Cluster;
import org.fenlario.header.cluster.ClusterAO_;
import org.fenlario.header.cluster.ClusterFactory;
import org.fenlario.header.cluster.ClusterType;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.cluster.CreateClusterMessage;
import org.fenlario.header.host.APIAddHostMsg;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.network.l2.APIAttachL2NetworkToClusterMsg;
import org.fenlario.header.network.l2.L2NetworkAO_;
import org.fenlario.header.network.l2.L2NetworkVO;
import org.fenlario.header.vo.ResourceVO_;

public class BareMetal2ClusterFactory implements ClusterFactory, GlobalApiMessageInterceptor {
    /**
     * Type key returned by getType, built from the same constant that createCluster writes into
     * the record.
     */
    static final ClusterType type = new ClusterType(BareMetal2ClusterConstant.BM2_CLUSTER_TYPE);
    @Autowired
    private DatabaseFacade dbf;

    @Override
    public ClusterType getType() {
        return type;
    }
    
    @Override
    public ClusterVO createCluster(ClusterVO vo, CreateClusterMessage msg) {
        // The type is set here whatever the record carried, so each cluster created through this
        // factory is stored as baremetal2.
        vo.setType(BareMetal2ClusterConstant.BM2_CLUSTER_TYPE);
        // Persists the type change and returns the record the facade hands back, not the vo passed
        // in.
        return dbf.updateAndRefresh(vo);
    }
    
    @Override
    public Cluster getCluster(ClusterVO vo) {
        return new ClusterBase(vo);
    }

    @Override
    public List<Class> getMessageClassToIntercept() {
        List<Class> classes = new ArrayList<>();
        classes.add(APIAddHostMsg.class);
        classes.add(APICreateClusterMsg.class);
        classes.add(APIAttachL2NetworkToClusterMsg.class);
        return classes;
    }

    @Override
    public InterceptorPosition getPosition() {
        return InterceptorPosition.END;
    }

    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        if (msg instanceof APICreateClusterMsg) {
            validate((APICreateClusterMsg)msg);
        } else if (msg instanceof APIAddHostMsg) {
            validate((APIAddHostMsg)msg);
        } else if (msg instanceof APIAttachL2NetworkToClusterMsg) {
            validate((APIAttachL2NetworkToClusterMsg) msg);
        }
        // Messages of other types, and those that pass validation, continue unchanged; the only
        // way to reject is the exception thrown inside validate.
        return msg;
    }

    private void validate(APICreateClusterMsg msg) {
        // Rejects a mismatch in either direction. With type baremetal2 and any other hypervisor
        // type, the first branch fires. With hypervisor type baremetal2 and any other type, the
        // second branch fires. An empty or null type skips the check, so a baremetal2 hypervisor
        // type with no cluster type passes here.
        if (StringUtils.isNotEmpty(msg.getType()) &&
                (msg.getType().equals(BareMetal2ClusterConstant.BM2_CLUSTER_TYPE) && !msg.getHypervisorType().equals(BareMetal2ClusterConstant.BM2_CLUSTER_TYPE) ||
                        msg.getHypervisorType().equals(BareMetal2ClusterConstant.BM2_CLUSTER_TYPE) && !msg.getType().equals(BareMetal2ClusterConstant.BM2_CLUSTER_TYPE))) {
            throw new ApiMessageInterceptionException(argerr("cluster type and hypervisor type should all be baremetal2 or all not"));
        }

        // Baremetal2 clusters also need an architecture. An empty or null value is rejected, but
        // the value itself is not checked.
        if (StringUtils.isNotEmpty(msg.getType()) && msg.getType().equals(BareMetal2ClusterConstant.BM2_CLUSTER_TYPE) && StringUtils.isEmpty(msg.getArchitecture())) {
            throw new ApiMessageInterceptionException(argerr("the architecture must be set when create new baremetal2 clusters"));
        }
    }

    private void validate(APIAddHostMsg msg) {
        // Gateway add requests are exempt from this check, so they are the only add-host requests
        // it lets into a baremetal2 cluster.
        if (msg instanceof APIAddBareMetal2GatewayMsg) {
            return;
        }

        // Reads only the type column of the target cluster, found by its UUID.
        String clusterType = Q.New(ClusterVO.class).eq(ResourceVO_.uuid, msg.getClusterUuid())
                .select(ClusterAO_.type).findValue();
        if (clusterType.equals(BareMetal2ClusterConstant.BM2_CLUSTER_TYPE)) {
            throw new ApiMessageInterceptionException(argerr("do not add host into baremetal2 cluster"));
        }
    }

    // the l2 network must not reuse the dhcp interface of the provision network attached to the cluster
    private void validate(APIAttachL2NetworkToClusterMsg msg) {
        // Finds the provision network linked to the target cluster through the cluster reference
        // table, taking one network UUID.
        String provisionNetworkUuid = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                .eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, msg.getClusterUuid())
                .select(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid).findValue();
        // A cluster with no provision network has no DHCP interface to clash with, so any L2
        // network passes.
        if (provisionNetworkUuid == null) {
            return;
        }

        // The provision network's DHCP interface name and the L2 network's physical interface name
        // are read separately and compared below.
        String provisionInterface = Q.New(BareMetal2ProvisionNetworkVO.class)
                .eq(ResourceVO_.uuid, provisionNetworkUuid)
                .select(BareMetal2ProvisionNetworkVO_.dhcpInterface).findValue();
        String l2PhysicalInterface = Q.New(L2NetworkVO.class)
                .eq(ResourceVO_.uuid, msg.getL2NetworkUuid())
                .select(L2NetworkAO_.physicalInterface).findValue();
        // Names must match exactly. A DHCP interface of eth0 against an L2 interface of eth0 is
        // rejected, while eth0 against eth1 passes.
        if (provisionInterface.equals(l2PhysicalInterface)) {
            throw new ApiMessageInterceptionException(argerr("l2 network should not have the same interface name with " +
                    "provision network that's already attached to the cluster"));
        }
    }
}
