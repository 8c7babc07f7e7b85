/*
 * Handles cascade actions that reach bare-metal gateways: the deletion check, delete and
 * force-delete, cleanup, and provision-network detach. asyncCascade picks a handler by action
 * code, and gatewayFromAction works out the affected gateways from the parent issuer, either the
 * gateways themselves or every gateway in the clusters being deleted. Deletion sends one host
 * deletion message per gateway through While, removes the gateway rows only if no error was
 * recorded, and hands the gateway list to child resources through createActionForChildResource.
 * When the parent is a provision network, each gateway in the network's clusters is asked to
 * destroy that network, and failures are only logged. Every handler ends by calling the completion
 * it was given.
 */
package org.fenlario.baremetal2.gateway;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkClusterRefVO;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkClusterRefVO_;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkDetachStruct;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkInventory;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkVO;
import org.fenlario.compute.host.HostExtensionPointEmitter;
import org.fenlario.core.Platform;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cascade.AbstractCascadeExtension;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.cascade.CascadeConstant;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.cluster.ClusterInventory;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostDeletionMsg;
import org.fenlario.header.host.HostException;
import org.fenlario.header.message.MessageReply;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2GatewayCascadeExtension extends AbstractCascadeExtension {
    static final CLogger logger = Utils.getLogger(BareMetal2GatewayCascadeExtension.class);
    private static final String NAME = BareMetal2GatewayVO.class.getSimpleName();

    /**
     * Results of toDeletionOpCode; OP_NOPE means the deletion action is not meant for gateways and
     * is completed at once.
     */
    private static final int OP_NOPE = 0;
    private static final int OP_DELETION = 1;
    private static final int OP_DESTROY_PROVISION_NETWORK = 2;

    @Autowired
    private CloudBus bus;
    @Autowired
    DatabaseFacade dbf;
    @Autowired
    private HostExtensionPointEmitter extpEmitter;
    @Autowired
    private BareMetal2GatewayExtensionPointEmitter gatewayExtpEmitter;

    @Override
    public void asyncCascade(final CascadeAction action, final Completion completion) {
        // The check phase runs the preDelete hooks so that a HostException can stop the deletion
        // before anything is removed.
        if (action.isActionCode("deletion.check")) {
            handleDeletionCheck(action, completion);
        } else if (action.isActionCode("deletion.delete", "deletion.forceDelete")) {
            handleDeletion(action, completion);
        } else if (action.isActionCode("deletion.cleanup")) {
            handleDeletionCleanup(action, completion);
        } else if (action.isActionCode("baremetal2.provision.network.detach")) {
            handleProvisionNetworkDetach(action, completion);
        } else {
            // Unknown action codes are completed with success, so they never block the cascade.
            completion.success();
        }
    }

    /**
     * Runs one destroy message per gateway; the done callback ignores errorCodeList and finishes
     * the caller's WhileCompletion, so a failure for one network never stops the outer loop over
     * networks.
     */
    private void destroyProvisionNetwork(List<String> gatewayUuids, String networkUuid, WhileCompletion completion) {
        new While<>(gatewayUuids).each((gatewayUuid, cmpl) -> sendProvisionNetworkDestroy(networkUuid, gatewayUuid, cmpl))
                .run(new WhileDoneCompletion(completion) {
                    @Override
                    public void done(ErrorCodeList errorCodeList) {
                        completion.done();
                    }
                });
    }

    private void handleProvisionNetworkDetach(CascadeAction action, Completion completion) {
        // Each struct pairs a network with the cluster it is being detached from, so only the
        // gateways of that cluster are asked to destroy the network.
        List<BareMetal2ProvisionNetworkDetachStruct> structs = action.getParentIssuerContext();
        new While<>(structs).each((struct, cmpl) ->
                destroyGatewayProvisionNetworks(struct, cmpl)
        ).run(new WhileDoneCompletion(completion) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                // Always succeeds, because per-gateway failures have already been logged and
                // swallowed.
                completion.success();
            }
        });
    }

    private void handleProvisionNetworkDelete(CascadeAction action, Completion completion) {
        List<BareMetal2ProvisionNetworkInventory> networks = action.getParentIssuerContext();
        if (networks.isEmpty()) {
            completion.success();
            return;
        }

        // Maps each network uuid to the gateways of every cluster the network is attached to; for
        // example, network N attached to clusters C1 and C2, with gateway G1 in C1 and G2 in C2,
        // gives N -> [G1, G2]. The containsKey check skips a network that appears twice in the
        // context.
        Map<String, List<String>> ngMap = new HashMap<>();
        for (BareMetal2ProvisionNetworkInventory network : networks) {
            if (ngMap.containsKey(network.getUuid())) {
                continue;
            }

            List<String> clusterUuids = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                    .eq(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid, network.getUuid())
                    .select(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid)
                    .listValues();
            // A network with no cluster, or whose clusters hold no gateway, gets no entry and so
            // gets no destroy message.
            if (clusterUuids.isEmpty()) {
                continue;
            }

            List<String> gatewayUuids = Q.New(BareMetal2GatewayClusterRefVO.class)
                    .in(BareMetal2GatewayClusterRefVO_.clusterUuid, clusterUuids)
                    .select(BareMetal2GatewayClusterRefVO_.gatewayUuid)
                    .listValues();
            if (gatewayUuids.isEmpty()) {
                continue;
            }

            ngMap.put(network.getUuid(), gatewayUuids);
        }

        if (ngMap.isEmpty()) {
            completion.success();
            return;
        }

        new While<>(ngMap.entrySet()).each((entry, cmpl) ->
                destroyNetworkGateways(entry, cmpl)
        ).run(new WhileDoneCompletion(completion) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                completion.success();
            }
        });
    }

    private void handleDeletionCleanup(CascadeAction action, Completion completion) {
        // A null gateway list falls back to the class-wide eoCleanup instead of cleaning up
        // gateway by gateway.
        try {
            List<BareMetal2GatewayInventory> gateways = gatewayFromAction(action);
            if (gateways != null) {
                gateways.forEach(this::cleanupGateway);
            } else {
                dbf.eoCleanup(BareMetal2GatewayVO.class);
            }
        } catch (NullPointerException e) {
            // A NullPointerException raised while resolving the gateways or cleaning one of them
            // is only logged, and the class-wide cleanup runs in its place.
            logger.warn(e.getLocalizedMessage());
            dbf.eoCleanup(BareMetal2GatewayVO.class);
        } finally {
            // Cleanup never fails the cascade, even if an exception escapes the try block.
            completion.success();
        }
    }

    private void handleDeletion(CascadeAction action, Completion completion) {
        int op = toDeletionOpCode(action);
        if (op == OP_NOPE) {
            completion.success();
            return;
        }

        List<BareMetal2GatewayInventory> gatewayInvs = gatewayFromAction(action);
        if (gatewayInvs == null) {
            completion.success();
            return;
        }

        if (op == OP_DELETION) {
            // The reply callbacks fill this list; it is checked instead of errorCodeList because
            // sendGatewayDeletion records reply errors here and then calls allDone.
            List<ErrorCode> errors = new ArrayList<>();
            new While<>(gatewayInvs).each((gateway, whileCompletion) ->
                    sendGatewayDeletion(action, errors, gateway, whileCompletion)).run(
                    new WhileDoneCompletion(completion) {
                        @Override
                        public void done(ErrorCodeList errorCodeList) {
                            // Rows are removed only when every message succeeded or the action is
                            // a force delete, so no row is removed while its gateway is still in
                            // place.
                            if (errors.isEmpty()) {
                                List<String> gatewayUuids = CollectionUtils.transformToList(gatewayInvs, BareMetal2GatewayInventory::getUuid);
                                dbf.removeByPrimaryKeys(gatewayUuids, BareMetal2GatewayVO.class);
                                completion.success();
                            } else {
                                // Only the first recorded error is reported; allDone stops the
                                // loop after it, so later gateways receive no deletion message.
                                completion.fail(errors.get(0));
                            }
                        }
                    });
        } else if (op == OP_DESTROY_PROVISION_NETWORK) {
            handleProvisionNetworkDelete(action, completion);
        } else {
            completion.success();
        }
    }

    private int toDeletionOpCode(CascadeAction action) {
        // Any code outside DELETION_CODES, including the check and cleanup codes, yields OP_NOPE.
        if (!CascadeConstant.DELETION_CODES.contains(action.getActionCode())) {
            return OP_NOPE;
        }

        // parent is cluster
        if (ClusterVO.class.getSimpleName().equals(action.getParentIssuer())){
            return OP_DELETION;
        }

        // parent is gateway
        if (NAME.equals(action.getParentIssuer())) {
            return OP_DELETION;
        }

        // parent is network
        if (BareMetal2ProvisionNetworkVO.class.getSimpleName().equals(action.getParentIssuer())) {
            return OP_DESTROY_PROVISION_NETWORK;
        }

        return OP_NOPE;
    }

    private void handleDeletionCheck(CascadeAction action, Completion completion) {
        List<BareMetal2GatewayInventory> invs = gatewayFromAction(action);
        // A null list, which only a gateway parent with a null context can produce, passes the
        // check.
        if (invs == null) {
            completion.success();
            return;
        }

        try {
            for (BareMetal2GatewayInventory inv : invs) {
                extpEmitter.preDelete(inv);
            }

            completion.success();
        } catch (HostException e) {
            // A HostException from a preDelete hook becomes an internal error that fails the
            // check.
            completion.fail(Platform.inerr(e.getMessage()));
        }
    }

    @Override
    public List<String> getEdgeNames() {
        // Deletions of clusters and of provision networks are the parent resources that cascade
        // into gateways.
        return Arrays.asList(ClusterVO.class.getSimpleName(), BareMetal2ProvisionNetworkVO.class.getSimpleName());
    }

    @Override
    public String getCascadeResourceName() {
        return NAME;
    }

    private List<BareMetal2GatewayInventory> gatewayFromAction(CascadeAction action) {
        // Returns an empty list for any parent other than a gateway or a cluster, and the parent's
        // own context, which may be null, when the parent is a gateway.
        List<BareMetal2GatewayInventory> ret = new ArrayList<>();

        // parent is gateway
        if (NAME.equals(action.getParentIssuer())) {
            return action.getParentIssuerContext();
        }

        // parent is cluster
        if (ClusterVO.class.getSimpleName().equals(action.getParentIssuer())) {
            List<ClusterInventory> clusters = action.getParentIssuerContext();
            List<String> clusterUuids = CollectionUtils.transformToList(clusters, ClusterInventory::getUuid);
            if (clusterUuids.isEmpty()) {
                return ret;
            }

            // Gateways are selected through the host field clusterUuid, so each gateway row is
            // matched like a host row in those clusters.
            List<BareMetal2GatewayVO> vos = Q.New(BareMetal2GatewayVO.class).in(HostAO_.clusterUuid, clusterUuids).list();
            for (BareMetal2GatewayVO vo : vos) {
                ret.add(BareMetal2GatewayInventory.valueOf(vo));
            }

            return ret;
        }

        return ret;
    }

    @Override
    public CascadeAction createActionForChildResource(CascadeAction action) {
        // The child action carries the gateways with NAME as its parent issuer, so child
        // extensions receive gateways and not clusters; non-deletion codes and a null gateway list
        // produce no child action.
        if (CascadeConstant.DELETION_CODES.contains(action.getActionCode())) {
            List<BareMetal2GatewayInventory> invs = gatewayFromAction(action);
            if (invs != null) {
                return action.copy().setParentIssuer(NAME).setParentIssuerContext(invs);
            }
        }
        return null;
    }

    private void sendProvisionNetworkDestroy(String networkUuid, String gatewayUuid, WhileCompletion whileCompletion) {
        DestroyProvisionNetworkInGatewayMsg msg = new DestroyProvisionNetworkInGatewayMsg();
        msg.setGatewayUuid(gatewayUuid);
        msg.setNetworkUuid(networkUuid);
        // Routes the message to the host service instance that owns this gateway's uuid.
        bus.makeTargetServiceIdByResourceUuid(msg, "host", gatewayUuid);
        bus.send(msg, new CloudBusCallBack(whileCompletion) {
            @Override
            public void run(MessageReply reply) {
                if (reply.isSuccess()) {
                    logger.debug(String.format("successfully destroyed provision network[uuid:%s] in gateway[uuid:%s]", networkUuid, gatewayUuid));
                } else {
                    logger.error(String.format("failed to destroy provision network[uuid:%s] in gateway[uuid:%s]: %s", networkUuid, gatewayUuid, reply.getError()));
                }
                // The loop moves on whether or not the destroy succeeded.
                whileCompletion.done();
            }
        });
    }

    private void destroyGatewayProvisionNetworks(BareMetal2ProvisionNetworkDetachStruct struct, WhileCompletion cmpl) {
        String networkUuid = struct.getNetworkUuid();
        // Only the gateways linked to the struct's cluster are selected, not every gateway
        // attached to the network.
        List<String> gatewayUuids = Q.New(BareMetal2GatewayClusterRefVO.class)
                .eq(BareMetal2GatewayClusterRefVO_.clusterUuid, struct.getClusterUuid())
                .select(BareMetal2GatewayClusterRefVO_.gatewayUuid)
                .listValues();

        destroyProvisionNetwork(gatewayUuids, networkUuid, cmpl);
    }

    private void destroyNetworkGateways(Map.Entry<String, List<String>> entry, WhileCompletion cmpl) {
        destroyProvisionNetwork(entry.getValue(), entry.getKey(), cmpl);
    }

    private void cleanupGateway(BareMetal2GatewayInventory gateway) {
        dbf.eoCleanup(BareMetal2GatewayVO.class, gateway.getUuid());
    }

    private void sendGatewayDeletion(CascadeAction action, List<ErrorCode> errors, BareMetal2GatewayInventory gateway, WhileCompletion noErrorCompletion) {
        HostDeletionMsg msg = new HostDeletionMsg();
        msg.setHostUuid(gateway.getUuid());
        bus.makeTargetServiceIdByResourceUuid(msg, "host", gateway.getUuid());
        bus.send(msg, new CloudBusCallBack(noErrorCompletion) {
            @Override
            public void run(MessageReply reply) {
                // A force delete ignores a failed reply; otherwise the error is recorded and
                // allDone ends the While early, so handleDeletion fails without removing any row.
                if (action.isActionCode("deletion.forceDelete") || reply.isSuccess()) {
                    noErrorCompletion.done();
                } else {
                    errors.add(reply.getError());
                    noErrorCompletion.allDone();
                }
            }
        });
    }
}
