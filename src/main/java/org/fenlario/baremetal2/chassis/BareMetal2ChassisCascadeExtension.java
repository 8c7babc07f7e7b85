/*
 * Handles cascade actions for bare-metal chassis. Deletion of a chassis or of its owning cluster
 * sends one deletion message per chassis over the cloud bus. A power-off action sends one
 * power-off message per chassis. A release action sets the chassis back to Available and drops
 * their static provision IP tag. For deletion actions passed to child resources, the resolved
 * chassis list travels as the parent issuer context, so chassisFromAction can recover it later
 * either from that context or by querying chassis that belong to the clusters being deleted.
 */
package org.fenlario.baremetal2.chassis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cascade.AbstractCascadeExtension;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.cascade.CascadeConstant;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.cluster.ClusterInventory;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2ChassisCascadeExtension extends AbstractCascadeExtension {
    static final CLogger logger = Utils.getLogger(BareMetal2ChassisCascadeExtension.class);

    /**
     * Serves both as this extension's cascade resource name and as the parent issuer tag that
     * chassisFromAction and toDeletionOpCode compare against.
     */
    private static final String NAME = BareMetal2ChassisVO.class.getSimpleName();
    
    // Operation codes
    private static final int OP_NOPE = 0;
    private static final int OP_DELETION = 1;

    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;

    @Override
    public void asyncCascade(CascadeAction action, Completion completion) {
        // Action codes not matched below complete successfully, so this extension never blocks a
        // cascade it does not handle.
        if (action.isActionCode("deletion.check")) {
            handleDeletionCheck(action, completion);
        } else if (action.isActionCode("deletion.delete", "deletion.forceDelete")) {
            handleDeletion(action, completion);
        } else if (action.isActionCode("deletion.cleanup")) {
            handleDeletionCleanup(action, completion);
        } else if (action.isActionCode("baremetal2.chassis.power.off")){
            handleChassisPowerOff(action,completion);
        } else if (action.isActionCode("baremetal2.chassis.release")) {
            handleChassisRelease(action,completion);
        } else {
            completion.success();
        }
    }

    private void handleChassisRelease(CascadeAction action, Completion completion) {
        // The context is cast unchecked and is expected to be the chassis inventory list attached
        // by the issuing resource; a null or empty list succeeds without touching the database.
        List<BareMetal2ChassisInventory> chassis = (List<BareMetal2ChassisInventory>) action.getParentIssuerContext();
        if (chassis == null || chassis.isEmpty()) {
            completion.success();
            return;
        }

        // Set chassis status to Available
        List<String> chassisUuids = chassis.stream()
                .map(BareMetal2ChassisInventory::getUuid)
                .collect(Collectors.toList());

        // One bulk update covers every released chassis, while the static provision IP tag is
        // removed one uuid at a time afterwards.
        SQL.New(BareMetal2ChassisVO.class)
                .set(BareMetal2ChassisAO_.status, BareMetal2ChassisStatus.Available)
                .in(ResourceVO_.uuid, chassisUuids)
                .update();

        // Remove the static provision IP tag of each chassis
        chassisUuids.forEach(uuid -> {
            BareMetal2SystemTags.STATIC_PROVISION_IP.delete(uuid);
        });

        completion.success();
    }

    private void handleChassisPowerOff(CascadeAction action, Completion completion) {
        List<BareMetal2ChassisInventory> chassis = (List<BareMetal2ChassisInventory>) action.getParentIssuerContext();

        // Replies arrive through bus callbacks, so failures are gathered in a synchronized list
        // rather than taken from the While result.
        List<ErrorCode> errors = Collections.synchronizedList(new ArrayList<>());
        new While<>(chassis).each((chassisInv, whileCompletion) -> {
            PowerOffBareMetal2ChassisMsg pmsg = new PowerOffBareMetal2ChassisMsg();
            pmsg.setUuid(chassisInv.getUuid());
            // Routes each message to the chassis service instance responsible for that chassis
            // uuid.
            bus.makeTargetServiceIdByResourceUuid(pmsg, "baremetal2.chassis", chassisInv.getUuid());
            bus.send(pmsg, new CloudBusCallBack(pmsg) {
                @Override
                public void run(MessageReply reply) {
                    if (reply.isSuccess()) {
                        logger.debug(String.format("successfully powered off baremetal2 chassis[uuid:%s]", pmsg.getUuid()));
                        whileCompletion.done();
                    } else {
                        logger.error(String.format("failed to power off baremetal2 chassis[uuid:%s], because %s",
                                pmsg.getUuid(), reply.getError().getDetails()));
                        errors.add(reply.getError());
                        // A failed reply records its error and calls allDone instead of done, so
                        // the final completion fails even if other chassis were powered off.
                        whileCompletion.allDone();
                    }
                }
            });
        }).run(new WhileDoneCompletion(completion) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                if (errors.isEmpty()) {
                    completion.success();
                } else {
                    // Only the first recorded error is reported; for example, if three chassis are
                    // processed and two fail, the completion carries the error of whichever
                    // failure was added first.
                    completion.fail(errors.get(0));
                }
            }
        });

    }

    @Override
    public CascadeAction createActionForChildResource(CascadeAction action) {
        // For deletion codes the child action carries the resolved chassis list as context; if
        // nothing can be resolved, no child action is created.
        if (CascadeConstant.DELETION_CODES.contains(action.getActionCode())) {
            List<BareMetal2ChassisInventory> invs = chassisFromAction(action);
            if (invs == null) {
                return null;
            }

            return action.copy().setParentIssuer(NAME).setParentIssuerContext(invs);
        } else if (action.isActionCode("baremetal2.chassis.power.off")){
            // Power-off child actions get this resource as issuer but no new context.
            return action.copy().setParentIssuer(NAME);
        } else {
            return null;
        }
    }

    @Override
    public List<String> getEdgeNames() {
        return Collections.<String>singletonList(ClusterVO.class.getSimpleName());
    }

    @Override
    public String getCascadeResourceName() {
        return NAME;
    }

    /**
     * When the issuer is this resource, the stored context is returned as is and may be null,
     * which callers treat as nothing to do. When the issuer is a cluster, the chassis are looked
     * up by cluster uuid. Any other issuer yields an empty list.
     */
    private List<BareMetal2ChassisInventory> chassisFromAction(CascadeAction action) {
        List<BareMetal2ChassisInventory> ret = new ArrayList<>();

        if (NAME.equals(action.getParentIssuer())) {
            return (List<BareMetal2ChassisInventory>) action.getParentIssuerContext();
        } else if (ClusterVO.class.getSimpleName().equals(action.getParentIssuer())) {
            List<ClusterInventory> clusters = (List<ClusterInventory>) action.getParentIssuerContext();

            List<String> clusterUuids = CollectionUtils.transformToList(clusters, arg -> arg.getUuid());

            // Stops early when the cluster list is empty, so no database query runs without uuids.
            if (clusterUuids.isEmpty()) {
                return ret;
            }

            // For example, clusters c1 and c2 give an IN query on clusterUuid over [c1, c2], and
            // each matching row is converted to an inventory.
            List<BareMetal2ChassisVO> vos = Q.New(BareMetal2ChassisVO.class)
                    .in(BareMetal2ChassisAO_.clusterUuid, clusterUuids)
                    .list();
            for (BareMetal2ChassisVO vo : vos) {
                ret.add(BareMetal2ChassisInventory.valueOf(vo));
            }
        }

        return ret;
    }

    /**
     * Deletion is chosen only for deletion codes issued by a cluster or by this chassis resource;
     * the same code from any other issuer maps to OP_NOPE and is ignored.
     */
    private int toDeletionOpCode(CascadeAction action) {
        if (!CascadeConstant.DELETION_CODES.contains(action.getActionCode())) {
            return OP_NOPE;
        }

        // delete these chassis if their cluster is being deleted
        if (ClusterVO.class.getSimpleName().equals(action.getParentIssuer())) {
            return OP_DELETION;
        }

        // delete these chassis if I am a child ( still original deletion from higher level)
        if (BareMetal2ChassisVO.class.getSimpleName().equals(action.getParentIssuer())) {
            return OP_DELETION;
        }

        return OP_NOPE;
    }

    /**
     * No check is performed here, so chassis never veto a deletion at the check stage.
     */
    private void handleDeletionCheck(CascadeAction action, Completion completion) {
        completion.success();
    }

    /**
     * Nothing is left to clean up after chassis deletion, so this completes immediately.
     */
    private void handleDeletionCleanup(CascadeAction action, Completion completion) {
        completion.success();
    }

    private void handleDeletion(CascadeAction action, Completion completion) {
        int op = toDeletionOpCode(action);
        if (op == OP_NOPE) {
            completion.success();
            return;
        }

        // A null list means the chassis context was never attached, and the deletion succeeds
        // without sending messages.
        List<BareMetal2ChassisInventory> chassisInvs = chassisFromAction(action);
        if (chassisInvs == null) {
            completion.success();
            return;
        }

        if (op == OP_DELETION) {
            List<ErrorCode> errors = Collections.synchronizedList(new ArrayList<>());
            new While<>(chassisInvs).each((chassis, noErrorCompletion) -> {
                BareMetal2ChassisDeletionMsg msg = new BareMetal2ChassisDeletionMsg();
                msg.setChassisUuid(chassis.getUuid());
                // Each deletion message is routed to the service instance that owns that chassis
                // uuid, so chassis can be spread across management nodes.
                bus.makeTargetServiceIdByResourceUuid(msg, "baremetal2.chassis", chassis.getUuid());

                bus.send(msg, new CloudBusCallBack(noErrorCompletion) {
                    @Override
                    public void run(MessageReply reply) {
                        // Only non-forced deletions record a failed reply and call allDone. With
                        // forceDelete, reply errors are not kept, so the overall deletion succeeds
                        // even when some chassis could not be deleted.
                        if (!action.isActionCode("deletion.forceDelete")) {
                            // ignore the error when forcibly delete
                            if (!reply.isSuccess()) {
                                errors.add(reply.getError());
                                noErrorCompletion.allDone();
                            }
                        }

                        noErrorCompletion.done();
                    }
                });
            }).run(new WhileDoneCompletion(completion) {
                @Override
                public void done(ErrorCodeList errorCodeList) {
                    // Success depends only on the locally collected errors, not on the
                    // errorCodeList passed in by While.
                    if (errors.isEmpty()) {
                        completion.success();
                    } else {
                        completion.fail(errors.get(0));
                    }
                }
            });
        } else {
            completion.success();
        }
    }
}
