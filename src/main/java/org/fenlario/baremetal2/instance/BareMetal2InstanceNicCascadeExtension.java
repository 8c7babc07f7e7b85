/*
 * Removes bare-metal instance nic records when a bm2 chassis is released. The cascade only acts on
 * the "baremetal2.chassis.release" action code and when the parent issuer is a chassis. For each
 * chassis it hard-deletes the instance provisioning nic row that has the chassis's provisioning
 * MAC. It then sends a DB-only detach message for each VM nic that shares a MAC with the chassis's
 * other nics and belongs to a bm2 instance. The cascade completion fires as soon as the detaches
 * are started, and their results are only logged.
 */
package org.fenlario.baremetal2.instance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisNicVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisNicVO_;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cascade.AbstractAsyncCascadeExtension;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vm.DetachNicFromVmMsg;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.header.vm.VmNicVO_;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * Clean up instance nics when a bm2 chassis is released.
 */
public class BareMetal2InstanceNicCascadeExtension extends AbstractAsyncCascadeExtension {
    /**
     * Used only in the While done callback, to log the outcome for each chassis.
     */
    static final CLogger logger = Utils.getLogger(BareMetal2InstanceNicCascadeExtension.class);

    @Autowired
    private CloudBus bus;

    @Override
    public void asyncCascade(CascadeAction action, Completion completion) {
        // Other action codes succeed at once, so this extension never holds up cascades it does
        // not handle.
        if (action.isActionCode("baremetal2.chassis.release")) {
            handleCleanDeletion(action, completion);
        } else {
            completion.success();
        }
    }

    /**
     * Clean instance nics of every released chassis; completes without waiting for the detaching.
     */
    private void handleCleanDeletion(CascadeAction action, Completion completion) {
        // The list is empty when the parent issuer is not a chassis, so the loop below is skipped.
        List<String> chassisUuids = chassisFromAction(action);

        if (CollectionUtils.isNotEmpty(chassisUuids)) {
            chassisUuids.forEach(chassisUuid -> {
                cleanInstanceNics(chassisUuid);
            });
        }

        // The detach loops started above may still be running here, and their failures never reach
        // this completion.
        completion.success();
    }

    private void cleanInstanceNics(String uuid) {
        // The provisioning nic row is matched by MAC rather than chassis uuid, so the chassis's
        // provisioning MAC is read first.
        String provisionMac = Q.New(BareMetal2ChassisNicVO.class)
                .eq(BareMetal2ChassisNicVO_.chassisUuid, uuid)
                .eq(BareMetal2ChassisNicVO_.isProvisionNic, true)
                .select(BareMetal2ChassisNicVO_.mac).findValue();

        // delete provisioning nic from instance nics DB
        SQL.New(BareMetal2InstanceProvisionNicVO.class)
                .eq(BareMetal2InstanceProvisionNicVO_.mac, provisionMac).hardDelete();

        // detach the other chassis nics from their bm2 instances
        List<String> nicMacs = Q.New(BareMetal2ChassisNicVO.class)
                .eq(BareMetal2ChassisNicVO_.chassisUuid, uuid)
                .eq(BareMetal2ChassisNicVO_.isProvisionNic, false)
                .select(BareMetal2ChassisNicVO_.mac).listValues();
        // With no non-provisioning nics there is nothing to detach, so the While loop is never
        // built.
        if (nicMacs.isEmpty()) {
            return;
        }
        // VM nics are matched by MAC alone, so a nic of any VM type can show up here; detachVmNic
        // keeps only those owned by bm2 instances.
        List<VmNicVO> nics = Q.New(VmNicVO.class).in(VmNicVO_.mac, nicMacs).list();
        if (nics.isEmpty()) {
            return;
        }
        // Reply callbacks append to this list, so it is synchronized in case they run on different
        // threads.
        List<String> failedUuids = Collections.synchronizedList(new ArrayList<>());
        // The done callback runs after every nic's cmpl.done has been called, whether or not its
        // detach succeeded.
        new While<>(nics).each((nic, cmpl) -> {
            detachVmNic(failedUuids, nic, cmpl);
        }).run(new WhileDoneCompletion(null) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                // Failures are judged from failedUuids rather than errorCodeList, because
                // detachVmNic never passes an error to cmpl.
                if (failedUuids.isEmpty()) {
                    logger.debug(String.format("bm2 chassis[uuid:%s] has been released, and all related vm nics have been detached from bm2 instance", uuid));
                } else {
                    logger.error(String.format("bm2 chassis[uuid:%s] has been released, but not all released vm nics[uuids:%s] have been detached from bm2 instance", uuid, failedUuids));
                }
            }
        });
    }

    /**
     * Sends a detach for one nic if its VM is a bm2 instance, and records the nic uuid on a failed
     * reply. cmpl.done is always called, so the loop advances.
     */
    private void detachVmNic(List<String> failedUuids, VmNicVO nic, WhileCompletion cmpl) {
        boolean isBm2Instance = Q.New(BareMetal2InstanceVO.class)
                .eq(ResourceVO_.uuid, nic.getVmInstanceUuid())
                .isExists();
        // Nics of non-bm2 VMs are skipped and are not counted as failures.
        if (!isBm2Instance) {
            cmpl.done();
        } else {
            DetachNicFromVmMsg dmsg = new DetachNicFromVmMsg();
            dmsg.setVmInstanceUuid(nic.getVmInstanceUuid());
            dmsg.setVmNicUuid(nic.getUuid());
            dmsg.setDbOnly(true);
            // The message is routed to the vmInstance service node that owns this VM uuid.
            bus.makeTargetServiceIdByResourceUuid(dmsg, "vmInstance", nic.getVmInstanceUuid());
            bus.send(dmsg, new CloudBusCallBack(cmpl) {
                @Override
                public void run(MessageReply reply) {
                    // A failure only adds the nic uuid, and the loop moves on to the other nics.
                    if (!reply.isSuccess()) {
                        failedUuids.add(nic.getUuid());
                    }
                    cmpl.done();
                }
            });
        }
    }

    /**
     * Returns the released chassis uuids, or an empty list when the cascade did not come from a
     * chassis.
     */
    private List<String> chassisFromAction(CascadeAction action) {
        List<String> chassisUuids = new ArrayList<>();
        if (BareMetal2ChassisVO.class.getSimpleName().equals(action.getParentIssuer())) {
            // When the issuer is a chassis, the parent context is read as a list of chassis
            // inventories.
            List<BareMetal2ChassisInventory> chassises = action.getParentIssuerContext();
            chassisUuids = chassises.stream().map(BareMetal2ChassisInventory::getUuid).collect(Collectors.toList());
        }
        return chassisUuids;
    }

    @Override
    public List<String> getEdgeNames() {
        // Registers this extension to be run by cascades issued from chassis resources.
        return Arrays.asList(BareMetal2ChassisVO.class.getSimpleName());
    }

    @Override
    public String getCascadeResourceName() {
        return BareMetal2InstanceProvisionNicVO.class.getSimpleName();
    }

    @Override
    public CascadeAction createActionForChildResource(CascadeAction action) {
        // Returning null creates no child action, so the cascade goes no further through this
        // extension.
        return null;
    }
}
