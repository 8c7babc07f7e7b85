/*
 * Reserves a bare-metal chassis as one step of an instance workflow, and undoes that reservation
 * on rollback. run reads the instance spec from the shared workflow data map and asks the chassis
 * allocation service over the message bus for a chassis. When the reply comes back, it writes the
 * chassis and the chosen install disk into that same spec before advancing the trigger. rollback
 * reads the spec again and releases the chassis only if one was recorded and the current operation
 * calls for a release. The spec is the state this step shares with rollback and with later flows.
 */
package org.fenlario.baremetal2.instance;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.chassis.AllocateBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.AllocateBareMetal2ChassisReply;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisDiskInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisManager;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

import static org.fenlario.core.Platform.operr;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2InstanceAllocateChassisFlow implements Flow {
    private static final CLogger logger = Utils.getLogger(BareMetal2InstanceAllocateChassisFlow.class);

    @Autowired
    protected CloudBus bus;

    @Autowired
    protected BareMetal2ChassisManager chassisMgr;

    @Autowired
    protected DatabaseFacade dbf;

    @Override
    public void run(final FlowTrigger trigger, Map data) {
        // The spec must already be stored under this key; a missing entry makes spec null, and the
        // first getter below throws a NullPointerException.
        final BareMetal2InstanceSpec spec = (BareMetal2InstanceSpec) data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());

        AllocateBareMetal2ChassisMsg msg = new AllocateBareMetal2ChassisMsg();
        // Each placement constraint in the spec is copied onto the request as it is, including any
        // avoid list and strategy, so the allocator sees the same limits the spec holds.
        msg.setRequiredClusterUuids(spec.getRequiredClusterUuids());
        msg.setChassisOfferingUuid(spec.getChassisOfferingUuid());
        msg.setRequiredChassisUuid(spec.getRequiredChassisUuid());
        msg.setAvoidChassisUuids(spec.getAvoidChassisUuids());
        msg.setRequiredChassisDiskUuid(spec.getRequiredChassisDiskUuid());
        msg.setBareMetal2InstanceUuid(spec.getVmInventory().getUuid());
        msg.setStrategy(spec.getChassisAllocateStrategy());
        bus.makeLocalServiceId(msg, "baremetal2.chassis");
        // The reply is handled asynchronously, and the workflow only moves on when this callback
        // calls next or fail.
        bus.send(msg, new CloudBusCallBack(trigger) {
            @Override
            public void run(MessageReply reply) {
                if (reply.isSuccess()) {
                    AllocateBareMetal2ChassisReply rly = reply.castReply();
                    // The chassis is recorded before the disk is chosen, so a later rollback still
                    // finds a chassis to release if disk selection throws and next is never
                    // reached.
                    spec.setDestChassis(rly.getChassis());
                    spec.setRequiredChassisDiskUuid(getCandidateChassisDisk(spec, rly.getChassis()));
                    trigger.next();
                } else {
                    trigger.fail(reply.getError());
                }
            }
        });
    }

    /**
     * Picks the chassis disk to install the image on. Without an image or with remote
     * provisioning, the required chassis disk is returned unchanged; otherwise the required
     * disk must belong to the chassis, or the first disk large enough for the image is taken.
     */
    final String getCandidateChassisDisk(BareMetal2InstanceSpec spec, BareMetal2ChassisInventory selected) {
        // With no image inventory there is no size to check, and remote provisioning skips the
        // local disk choice, so the caller's disk requirement passes through untouched, even when
        // it is null.
        if (spec.getImageSpec().getInventory() == null || spec.getProvisionType().equals(BareMetal2ProvisionType.Remote.toString())) {
            return spec.getRequiredChassisDiskUuid();
        }

        if (spec.getRequiredChassisDiskUuid() != null) {
            // A disk the caller named is only accepted if it is one of the selected chassis's own
            // disks; its size is not compared with the image.
            Optional<BareMetal2ChassisDiskInventory> required = selected.getChassisDisks()
                    .stream().filter(disk -> disk.getUuid().equals(spec.getRequiredChassisDiskUuid())).findFirst();
            if (!required.isPresent()) {
                throw new OperationFailureException(operr("required chassis disk[%s] not belong to chassis[%s]",
                        spec.getRequiredChassisDiskUuid(), selected.getUuid()));
            }
            return spec.getRequiredChassisDiskUuid();
        } else {
            // The first disk in list order that fits is taken, not the smallest. For example, with
            // disks of 100 and 500 and an image of 200, the 500 disk is chosen, and a later 300
            // disk would never be considered.
            Optional<BareMetal2ChassisDiskInventory> candidateDisk = selected.getChassisDisks()
                    .stream().filter(
                            disk -> disk.getDiskSize() >= spec.getImageSpec().getInventory().getSize()).findFirst();
            if (!candidateDisk.isPresent()) {
                throw new OperationFailureException(operr("chassis[%s] not have engouh capacity for image[%s]",
                        selected.getUuid(), spec.getImageSpec().getInventory().getUuid()));
            }

            return candidateDisk.get().getUuid();
        }
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        BareMetal2InstanceSpec spec = (BareMetal2InstanceSpec) data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());
        // The allocation request failed or was never answered with a chassis, so there is nothing
        // to release.
        if (spec.getDestChassis() == null) {
            // if select chassis failed
            trigger.rollback();
            return;
        }

        boolean needRelease;
        // A new instance frees its chassis on failure, a reboot keeps the chassis it already owns,
        // and any other operation releases it only if the instance carries the auto-release system
        // tag.
        if (spec.getCurrentVmOperation() == VmInstanceConstant.VmOperation.NewCreate) {
            needRelease = true;
        } else if (spec.getCurrentVmOperation() == VmInstanceConstant.VmOperation.Reboot) {
            needRelease = false;
        } else {
            needRelease = BareMetal2SystemTags.AUTO_RELEASE_BAREMETAL2_CHASSIS.hasTag(spec.getVmInventory().getUuid());
        }

        if (needRelease) {
            chassisMgr.releaseBareMetal2Chassis(Collections.singletonList(spec.getDestChassis().getUuid()));
        }
        trigger.rollback();
    }
}
