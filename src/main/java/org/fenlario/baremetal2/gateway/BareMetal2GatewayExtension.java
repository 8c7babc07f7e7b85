/*
 * Plugs a bare-metal gateway into cluster, host and provision-network lifecycle hooks, but only
 * gateway attach, gateway detach, host delete and KVM host connect do any work; every other hook
 * is empty. When a gateway joins a cluster, it runs every registered KVM host-connect flow against
 * it, and its own such flow prepares the cluster's provision network on the gateway. Before a
 * gateway leaves a cluster, the bare-metal instances in that cluster bound to it are cold-stopped.
 * Before a gateway host is deleted, the provision network is torn down on it and the caller blocks
 * for the result. Per-gateway work runs as a While loop over gateway uuids, with bus reply
 * callbacks driving While completions that in turn finish a Completion or a flow trigger.
 */
package org.fenlario.baremetal2.gateway;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.BareMetal2Exception;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO_;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkAttachExtensionPoint;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkClusterRefVO;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkClusterRefVO_;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkDeleteExtensionPoint;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkDetachExtensionPoint;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkInventory;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkUpdateExtensionPoint;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkVO;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.FutureCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.host.HostConstant;
import org.fenlario.header.host.HostDeleteExtensionPoint;
import org.fenlario.header.host.HostException;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.primary.PrimaryStorageAttachExtensionPoint;
import org.fenlario.header.storage.primary.PrimaryStorageException;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.vm.StopVmInstanceMsg;
import org.fenlario.header.vm.StopVmType;
import org.fenlario.header.vm.VmInstanceAO_;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.kvm.KVMHostConnectExtensionPoint;
import org.fenlario.kvm.KVMHostConnectedContext;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

import static org.fenlario.core.Platform.operr;

public class BareMetal2GatewayExtension implements BareMetal2ProvisionNetworkAttachExtensionPoint,
        BareMetal2ProvisionNetworkDetachExtensionPoint, BareMetal2ProvisionNetworkUpdateExtensionPoint, BareMetal2ProvisionNetworkDeleteExtensionPoint,
        BareMetal2GatewayAttachExtensionPoint, BareMetal2GatewayDetachExtensionPoint, PrimaryStorageAttachExtensionPoint, KVMHostConnectExtensionPoint, HostDeleteExtensionPoint {
    /**
     * Shared by the handlers and callbacks below, which are inner classes and log through it.
     */
    static final CLogger logger = Utils.getLogger(BareMetal2GatewayExtension.class);

    /**
     * Carries the stop, prepare and destroy messages; each message is routed by the uuid of the
     * resource it acts on.
     */
    @Autowired
    protected CloudBus bus;
    /**
     * Used only to load the provision network record before it is sent to gateways.
     */
    @Autowired
    protected DatabaseFacade dbf;
    /**
     * Source of the KVM host-connect extensions run after a gateway is attached.
     */
    @Autowired
    protected PluginRegistry pluginRgty;

    /**
     * The provision-network hooks that follow have empty bodies, so attaching, detaching, updating
     * or deleting a provision network never runs work in this class.
     */
    @Override
    public void preAttachProvisionNetwork(BareMetal2ProvisionNetworkInventory network, String clusterUuid) throws BareMetal2Exception {

    }

    @Override
    public void beforeAttachProvisionNetwork(BareMetal2ProvisionNetworkInventory network, String clusterUuid) {

    }

    @Override
    public void failToAttachProvisionNetwork(BareMetal2ProvisionNetworkInventory network, String clusterUuid) {

    }

    @Override
    public void afterAttachProvisionNetwork(BareMetal2ProvisionNetworkInventory network, String clusterUuid) {

    }

    @Override
    public void preDetachProvisionNetwork(BareMetal2ProvisionNetworkInventory network, String clusterUuid) throws BareMetal2Exception {

    }

    @Override
    public void beforeDetachProvisionNetwork(BareMetal2ProvisionNetworkInventory network, String clusterUuid) {

    }

    @Override
    public void failToDetachProvisionNetwork(BareMetal2ProvisionNetworkInventory network, String clusterUuid) {

    }

    @Override
    public void afterDetachProvisionNetwork(BareMetal2ProvisionNetworkInventory network, String clusterUuid) {

    }

    @Override
    public void preUpdateProvisionNetwork(BareMetal2ProvisionNetworkInventory network) throws BareMetal2Exception {

    }

    @Override
    public void beforeUpdateProvisionNetwork(BareMetal2ProvisionNetworkInventory network) {

    }

    @Override
    public void afterUpdateProvisionNetwork(BareMetal2ProvisionNetworkInventory network) {

    }

    @Override
    public void preDeleteProvisionNetwork(BareMetal2ProvisionNetworkInventory network) throws BareMetal2Exception {

    }

    @Override
    public void beforeDeleteProvisionNetwork(BareMetal2ProvisionNetworkInventory network) {

    }

    @Override
    public void afterDeleteProvisionNetwork(BareMetal2ProvisionNetworkInventory network) {

    }

    /**
     * Of the gateway hooks, only afterAttachGateway and beforeDetachGateway have bodies.
     */
    @Override
    public void preAttachGateway(BareMetal2GatewayInventory gateway, String clusterUuid) throws BareMetal2Exception {

    }

    @Override
    public void beforeAttachGateway(BareMetal2GatewayInventory gateway, String clusterUuid) {

    }

    @Override
    public void failToAttachGateway(BareMetal2GatewayInventory gateway, String clusterUuid) {

    }

    @Override
    public void afterAttachGateway(BareMetal2GatewayInventory gateway, String clusterUuid) {
        /* gateway is based on KVM now */
        KVMHostConnectedContext context = new KVMHostConnectedContext();
        // The gateway inventory goes into the connect context as its inventory, so each flow reads
        // the gateway's uuid and cluster from it as it would for a KVM host.
        context.setInventory(gateway);

        // Flows are added in the order the registry lists the extensions. This class also
        // implements the connect extension point, so its own provisioning flow can be one of them.
        FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName(String.format("after-attached-gateway-%s-to-cluster", gateway.getUuid()));
        for (KVMHostConnectExtensionPoint ext : pluginRgty.getExtensionList(KVMHostConnectExtensionPoint.class)) {
            chain.then(ext.createKvmHostConnectingFlow(context));
        }

        // The chain is started without waiting. Its outcome is only logged by the two handlers, so
        // a failing flow never reaches the caller of afterAttachGateway.
        chain.done(new AfterAttachGatewayDoneHandler(gateway, clusterUuid))
                .error(new AfterAttachGatewayErrorHandler(gateway, clusterUuid)).start();
    }

    /**
     * Ends the post-attach chain on success; it only logs the gateway and cluster it was built
     * with.
     */
    class AfterAttachGatewayDoneHandler extends FlowDoneHandler {
        private final BareMetal2GatewayInventory gateway;
        private final String clusterUuid;

        AfterAttachGatewayDoneHandler(BareMetal2GatewayInventory inventory, String clusterUuid) {
            super(null);
            gateway = inventory;
            this.clusterUuid = clusterUuid;
        }

        @Override
        public void handle(Map data) {
            logger.debug(String.format("successfully done all extension after baremetal2 gateway[uuid:%s] attached to cluster[uuid:%s]",
                    gateway.getUuid(), clusterUuid));
        }
    }

    /**
     * Ends the post-attach chain on failure. It logs the error code and takes no other action,
     * such as detaching the gateway.
     */
    class AfterAttachGatewayErrorHandler extends FlowErrorHandler {
        private final BareMetal2GatewayInventory gateway;
        private final String clusterUuid;

        AfterAttachGatewayErrorHandler(BareMetal2GatewayInventory inventory, String clusterUuid) {
            super(null);
            gateway = inventory;
            this.clusterUuid = clusterUuid;
        }

        @Override
        public void handle(ErrorCode errCode, Map data) {
            logger.error(String.format("failed to do all extension after baremetal2 gateway[uuid:%s] attached to cluster[uuid:%s]: %s",
                    gateway.getUuid(), clusterUuid, errCode));
        }
    }

    @Override
    public void preDetachGateway(BareMetal2GatewayInventory gateway, String clusterUuid) throws BareMetal2Exception {

    }

    @Override
    public void beforeDetachGateway(BareMetal2GatewayInventory gateway, String clusterUuid) {
        // Selects only instances that are both in the given cluster and bound to this gateway;
        // instances of the same gateway in other clusters are left running.
        List<String> instanceUuids = Q.New(BareMetal2InstanceVO.class).eq(VmInstanceAO_.clusterUuid, clusterUuid)
                .eq(BareMetal2InstanceVO_.gatewayUuid, gateway.getUuid())
                .select(ResourceVO_.uuid)
                .listValues();
        // With no matching instances, no loop is built and no log line is written.
        if (instanceUuids.isEmpty()) {
            return;
        }

        // Stops are issued per instance through the While loop, and the done completion only logs.
        // Whether any stop worked is not reported back, so the detach goes ahead either way.
        new While<>(instanceUuids).each(this::stopVmInstance)
                .run(new BeforeDetachGatewayDoneCompletion(instanceUuids, gateway, clusterUuid));
    }

    /**
     * Asks the VM service to cold-stop one instance, routing the message by the instance uuid.
     */
    private void stopVmInstance(String instanceUuid, WhileCompletion completion) {
        StopVmInstanceMsg msg = new StopVmInstanceMsg();
        msg.setVmInstanceUuid(instanceUuid);
        msg.setType(StopVmType.cold.toString());
        bus.makeTargetServiceIdByResourceUuid(msg, VmInstanceConstant.SERVICE_ID, instanceUuid);
        bus.send(msg, new StopVmInstanceCallback(completion));
    }

    /**
     * Ends one iteration of the stop loop.
     */
    class StopVmInstanceCallback extends CloudBusCallBack {
        private final WhileCompletion completion;

        StopVmInstanceCallback(WhileCompletion completion) {
            super(completion);
            this.completion = completion;
        }

        @Override
        public void run(MessageReply reply) {
            // Calls done whatever the reply says, so a failed stop neither ends the loop early nor
            // appears in the final log; the loop goes on to the next instance.
            completion.done();
        }
    }

    /**
     * Runs once every stop iteration has finished. It ignores the error list it receives and logs
     * the full uuid list it was given, including instances whose stop failed.
     */
    class BeforeDetachGatewayDoneCompletion extends WhileDoneCompletion {
        private final List instanceUuids;
        private final BareMetal2GatewayInventory gateway;
        private final String clusterUuid;

        BeforeDetachGatewayDoneCompletion(List instanceUuids, BareMetal2GatewayInventory inventory, String clusterUuid) {
            super(null);
            this.instanceUuids = instanceUuids;
            gateway = inventory;
            this.clusterUuid = clusterUuid;
        }

        @Override
        public void done(ErrorCodeList errorCodeList) {
            logger.debug(String.format("stopped baremetal2 instances[uuids:%s] before detach gateway[uuid:%s] from the cluster[uuid:%s]",
                    instanceUuids, gateway.getUuid(), clusterUuid));
        }
    }

    @Override
    public void failToDetachGateway(BareMetal2GatewayInventory gateway, String clusterUuid) {

    }

    @Override
    public void afterDetachGateway(BareMetal2GatewayInventory gateway, String clusterUuid) {

    }

    @Override
    public Flow createKvmHostConnectingFlow(KVMHostConnectedContext context) {
        // A new flow object per connecting host, bound to that host's context.
        return new PrepareProvisionNetworkFlow(context);
    }

    @Override
    public void preDeleteHost(HostInventory host) throws HostException {

    }

    @Override
    public void beforeDeleteHost(HostInventory host) {
        /* check whether a provision network exists */
        String networkUuid = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                .eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, host.getClusterUuid())
                .select(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid)
                .findValue();
        if (StringUtils.isEmpty(networkUuid)) {
            return;
        }

        /* check whether the host is a gateway */
        boolean isGateway = Q.New(BareMetal2GatewayVO.class).eq(ResourceVO_.uuid, host.getUuid()).isExists();
        if (!isGateway) {
            return;
        }

        // Turns the asynchronous teardown into a blocking wait so that the host delete cannot go
        // past this hook until the gateway has been processed.
        FutureCompletion completion = new FutureCompletion(null);
        destroyProvisionNetwork(Collections.singletonList(host.getUuid()), networkUuid, completion);
        /* wait at most 600 seconds */
        completion.await(TimeUnit.SECONDS.toMillis(600));
        // Per-gateway destroy failures are only logged, and the destroy done completion always
        // calls success, so a failed reply does not by itself lead to this exception. Throwing
        // here raises the error to whoever called the host-delete hook.
        if (!completion.isSuccess()) {
            throw new OperationFailureException(completion.getErrorCode());
        }
    }

    @Override
    public void afterDeleteHost(HostInventory host) {

    }

    @Override
    public void preAttachPrimaryStorage(PrimaryStorageInventory inventory, String clusterUuid) throws PrimaryStorageException {

    }

    @Override
    public void beforeAttachPrimaryStorage(PrimaryStorageInventory inventory, String clusterUuid) {

    }

    @Override
    public void failToAttachPrimaryStorage(PrimaryStorageInventory inventory, String clusterUuid) {

    }

    @Override
    public void afterAttachPrimaryStorage(PrimaryStorageInventory inventory, String clusterUuid) {

    }

    private void prepareProvisionNetwork(List<String> gatewayUuids, String networkUuid, Completion completion) {
        // Synchronized because reply callbacks may add errors from different threads while the
        // loop runs.
        List errors = Collections.synchronizedList(new ArrayList<>());
        // The network record is loaded and converted once and the same inventory is sent to every
        // gateway. A gateway whose own reply fails adds to the shared error list.
        BareMetal2ProvisionNetworkInventory networkInventory = BareMetal2ProvisionNetworkInventory.valueOf(
                dbf.findByUuid(networkUuid, BareMetal2ProvisionNetworkVO.class));
        new While<>(gatewayUuids).each((gatewayUuid, completion1) ->
                prepareNetworkInGateway(networkInventory, networkUuid, errors, gatewayUuid, completion1))
                .run(new PrepareProvisionNetworkDoneCompletion(errors, completion));
    }

    /**
     * Sends the full network inventory to the host service, routed by the gateway uuid, so the
     * gateway has what it needs to set the network up.
     */
    private void prepareNetworkInGateway(BareMetal2ProvisionNetworkInventory inventory, String networkUuid, List errors, String gatewayUuid, WhileCompletion whileCompletion) {
        PrepareProvisionNetworkInGatewayMsg msg = new PrepareProvisionNetworkInGatewayMsg();
        msg.setGatewayUuid(gatewayUuid);
        msg.setNetworkInventory(inventory);
        bus.makeTargetServiceIdByResourceUuid(msg, HostConstant.SERVICE_ID, gatewayUuid);
        bus.send(msg, new PrepareProvisionNetworkCallback(networkUuid, gatewayUuid, whileCompletion, errors));
    }

    /**
     * Ends one prepare iteration and records a failure in the shared error list.
     */
    class PrepareProvisionNetworkCallback extends CloudBusCallBack {
        private final String networkUuid;
        private final String gatewayUuid;
        private final WhileCompletion whileCompletion;
        private final List errors;

        PrepareProvisionNetworkCallback(String networkUuid, String gatewayUuid, WhileCompletion whileCompletion, List errors) {
            super(whileCompletion);
            this.networkUuid = networkUuid;
            this.gatewayUuid = gatewayUuid;
            this.whileCompletion = whileCompletion;
            this.errors = errors;
        }

        @Override
        public void run(MessageReply reply) {
            if (reply.isSuccess()) {
                logger.debug(String.format("successfully prepared provision network[uuid:%s] in gateway[uuid:%s]", networkUuid, gatewayUuid));
                // Success moves the loop on to the next gateway.
                whileCompletion.done();
            } else {
                // The error is wrapped with the network and gateway uuids so the failing gateway
                // can be identified later.
                errors.add(operr("failed to prepare provision network[uuid:%s] in gateway[uuid:%s]: %s",
                        networkUuid, gatewayUuid, reply.getError()));
                // allDone is called instead of done on failure, so the first failed gateway ends
                // the loop rather than letting the remaining iterations proceed as usual.
                whileCompletion.allDone();
            }
        }
    }

    /**
     * Turns the shared error list into a single outcome. The ErrorCodeList passed in is ignored;
     * only errors added by the callbacks count.
     */
    class PrepareProvisionNetworkDoneCompletion extends WhileDoneCompletion {
        private final List errors;
        private final Completion completion;

        PrepareProvisionNetworkDoneCompletion(List errors, Completion completion) {
            super(completion);
            this.errors = errors;
            this.completion = completion;
        }

        @Override
        public void done(ErrorCodeList errorCodeList) {
            // For example, with gateways g1 and g2 where g1's reply fails, the list holds one
            // error, and completion.fail receives the wrapped error for g1.
            if (errors.isEmpty()) {
                completion.success();
            } else {
                completion.fail((ErrorCode) errors.get(0));
            }
        }
    }

    /**
     * Runs inside the KVM host-connect chain. As a NoRollbackFlow it has no rollback, so a later
     * flow's failure does not undo the network set up here.
     */
    class PrepareProvisionNetworkFlow extends NoRollbackFlow {
        String __name__ = "prepare-provision-network-in-gateway";

        private final KVMHostConnectedContext context;

        PrepareProvisionNetworkFlow(KVMHostConnectedContext context) {
            this.context = context;
        }

        @Override
        public void run(FlowTrigger trigger, Map data) {
            // The connecting host's own uuid is taken as the gateway uuid.
            String gatewayUuid = context.getInventory().getUuid();
            /* now only considering the scenario that only a provision network is allowed in a cluster */
            String networkUuid = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                    .eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, context.getInventory().getClusterUuid())
                    .select(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid)
                    .findValue();
            // A cluster with no provision network needs nothing prepared, so the chain simply
            // moves on.
            if (StringUtils.isEmpty(networkUuid)) {
                /* no provision network in the cluster */
                trigger.next();
                return;
            }

            // A list of one gateway, so the While loop makes exactly one prepare request, and its
            // result decides whether the chain continues.
            prepareProvisionNetwork(Collections.singletonList(gatewayUuid), networkUuid,
                    new PrepareProvisionNetworkCompletion(trigger));
        }
    }

    /**
     * Bridges a plain Completion to a flow trigger. Success moves the chain to its next flow, and
     * failure fails the whole chain with the same error code.
     */
    class PrepareProvisionNetworkCompletion extends Completion {
        private final FlowTrigger trigger;

        PrepareProvisionNetworkCompletion(FlowTrigger trigger) {
            super(trigger);
            this.trigger = trigger;
        }

        @Override
        public void success() {
            trigger.next();
        }

        @Override
        public void fail(ErrorCode errorCode) {
            trigger.fail(errorCode);
        }
    }

    /**
     * Unlike preparing, only the network uuid is sent, and failures are never collected.
     */
    private void destroyProvisionNetwork(List<String> gatewayUuids, String networkUuid, Completion completion) {
        new While<>(gatewayUuids).each((gatewayUuid, completion1) ->
                destroyNetworkInGateway(networkUuid, gatewayUuid, completion1))
                .run(new DestroyProvisionNetworkDoneCompletion(completion));
    }

    /**
     * Asks the host service, routed by the gateway uuid, to remove the given network from that
     * gateway.
     */
    private void destroyNetworkInGateway(String networkUuid, String gatewayUuid,
                                         WhileCompletion whileCompletion) {
        DestroyProvisionNetworkInGatewayMsg msg = new DestroyProvisionNetworkInGatewayMsg();
        msg.setGatewayUuid(gatewayUuid);
        msg.setNetworkUuid(networkUuid);
        bus.makeTargetServiceIdByResourceUuid(msg, HostConstant.SERVICE_ID, gatewayUuid);
        bus.send(msg, new DestroyProvisionNetworkCallback(networkUuid, gatewayUuid, whileCompletion));
    }

    /**
     * Ends one destroy iteration; the reply only chooses between a debug and an error log line.
     */
    class DestroyProvisionNetworkCallback extends CloudBusCallBack {
        private final String networkUuid;
        private final String gatewayUuid;
        private final WhileCompletion whileCompletion;

        DestroyProvisionNetworkCallback(String networkUuid, String gatewayUuid, WhileCompletion whileCompletion) {
            super(whileCompletion);
            this.networkUuid = networkUuid;
            this.gatewayUuid = gatewayUuid;
            this.whileCompletion = whileCompletion;
        }

        @Override
        public void run(MessageReply reply) {
            if (reply.isSuccess()) {
                logger.debug(String.format("successfully destroyed provision network[uuid:%s] in gateway[uuid:%s]", networkUuid, gatewayUuid));
            } else {
                logger.error(String.format("failed to destroy provision network[uuid:%s] in gateway[uuid:%s]: %s",
                        networkUuid, gatewayUuid, reply.getError()));
            }
            // Called on both branches, so one gateway that fails to destroy does not stop the rest
            // from being attempted.
            whileCompletion.done();
        }
    }

    /**
     * Reports success once all destroy iterations are done, whatever the replies or the error list
     * say.
     */
    class DestroyProvisionNetworkDoneCompletion extends WhileDoneCompletion {
        private final Completion completion;

        DestroyProvisionNetworkDoneCompletion(Completion completion) {
            super(completion);
            this.completion = completion;
        }

        @Override
        public void done(ErrorCodeList errorCodeList) {
            completion.success();
        }
    }
}
