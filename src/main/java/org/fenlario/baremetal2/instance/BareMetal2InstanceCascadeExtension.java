package org.fenlario.baremetal2.instance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cascade.AbstractAsyncCascadeExtension;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.cascade.CascadeConstant;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.network.l2.L2NetworkInventory;
import org.fenlario.header.network.l2.L2NetworkVO;
import org.fenlario.header.network.l3.IpRangeInventory;
import org.fenlario.header.network.l3.IpRangeVO;
import org.fenlario.header.network.l3.L3NetworkAO_;
import org.fenlario.header.network.l3.L3NetworkInventory;
import org.fenlario.header.network.l3.L3NetworkVO;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.storage.primary.PrimaryStorageVO;
import org.fenlario.header.vm.DetachNicFromVmMsg;
import org.fenlario.header.vm.StopVmInstanceMsg;
import org.fenlario.header.vm.VmDeletionStruct;
import org.fenlario.header.vm.VmInstanceAO_;
import org.fenlario.header.vm.VmInstanceDeletionMsg;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmInstanceVO;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.header.vm.VmNicVO_;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * Cascade of the parents of bare-metal instances to the instances. Deleting an L3 network or an IP
 * range, or detaching an L2 network, detaches the instances' nics on it; deleting a chassis deletes
 * the instances on it; powering a chassis off, or detaching the primary storage of their root
 * volumes, stops the instances first.
 */
public class BareMetal2InstanceCascadeExtension extends AbstractAsyncCascadeExtension {
    static final CLogger logger = Utils.getLogger(BareMetal2InstanceCascadeExtension.class);
    private static final String NAME = BareMetal2InstanceVO.class.getSimpleName();

    @Autowired
    protected DatabaseFacade dbf;
    @Autowired
    protected CloudBus bus;

    @Override
    public void asyncCascade(CascadeAction action, Completion completion) {
        if (action.isActionCode(CascadeConstant.DELETION_DELETE_CODE, CascadeConstant.DELETION_FORCE_DELETE_CODE)) {
            handleDeletion(action, completion);
        } else if (action.isActionCode("baremetal2.chassis.power.off")) {
            handleChassisPowerOff(action, completion);
        } else if (action.isActionCode("primaryStorage.detach")) {
            handlePrimaryStorageDetach(action, completion);
        } else if (action.isActionCode("l2Network.detach")) {
            handleL2NetworkDetach(action, completion);
        } else {
            // deletion check and cleanup, and all other codes, have nothing to do here
            completion.success();
        }
    }

    private void handleDeletion(CascadeAction action, Completion completion) {
        // A force delete only drops the nics from the database; a delete also detaches them from
        // the running instance.
        boolean dbOnly = action.isActionCode(CascadeConstant.DELETION_FORCE_DELETE_CODE);
        if (L3NetworkVO.class.getSimpleName().equals(action.getParentIssuer())) {
            List<L3NetworkInventory> l3s = action.getParentIssuerContext();
            List<String> l3Uuids = l3s.stream().map(L3NetworkInventory::getUuid).collect(Collectors.toList());
            List<VmInstanceVO> vms = callQuery(new L3VmInstancesTxQuery(this, l3Uuids));
            detachVmNicCascade(getVmNicDetachMsgs(vms, l3Uuids, dbOnly), true, completion);
        } else if (IpRangeVO.class.getSimpleName().equals(action.getParentIssuer())) {
            List<IpRangeInventory> ranges = action.getParentIssuerContext();
            List<String> rangeUuids = ranges.stream().map(IpRangeInventory::getUuid).collect(Collectors.toList());
            List<String> l3Uuids = ranges.stream().map(IpRangeInventory::getL3NetworkUuid).collect(Collectors.toList());
            List<VmInstanceVO> vms = callQuery(new IpRangeVmInstancesTxQuery(this, rangeUuids));
            detachVmNicCascade(getVmNicDetachMsgs(vms, l3Uuids, dbOnly), true, completion);
        } else if (BareMetal2ChassisVO.class.getSimpleName().equals(action.getParentIssuer())) {
            deleteVms(action, vmFromDeleteAction(action), completion);
        } else {
            completion.success();
        }
    }

    /**
     * The instances on the chassis of the action.
     */
    private List<VmDeletionStruct> vmFromDeleteAction(CascadeAction action) {
        List<BareMetal2ChassisInventory> chassis = action.getParentIssuerContext();
        List<String> chassisUuids = chassis.stream().map(BareMetal2ChassisInventory::getUuid).collect(Collectors.toList());
        List<BareMetal2InstanceVO> vms = chassisUuids.isEmpty() ? new ArrayList<>() : Q.New(BareMetal2InstanceVO.class)
                .in(BareMetal2InstanceVO_.chassisUuid, chassisUuids)
                .list();
        return vms.stream().map(vm -> {
            VmDeletionStruct struct = new VmDeletionStruct();
            struct.setInventory(VmInstanceInventory.valueOf(vm));
            return struct;
        }).collect(Collectors.toList());
    }

    /**
     * Deletes the instances. A deletion issued for their parent itself sends them in one batch, and
     * a failed one fails it unless forced; a deletion handed down from higher up (a cluster, a zone)
     * deletes them one after another, only logs failures, and goes on.
     */
    private void deleteVms(CascadeAction action, List<VmDeletionStruct> structs, Completion done) {
        Completion completion = new Completion(done) {
            @Override
            public void success() {
                deleteProvisionNics(structs);
                done.success();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                done.fail(errorCode);
            }
        };
        if (action.getParentIssuer().equals(action.getRootIssuer())) {
            List<VmInstanceDeletionMsg> msgs = structs.stream().map(this::vmDeletionMsg).collect(Collectors.toList());
            bus.send(msgs, new BareMetal2InstanceCascadeExtension$6(this, completion, new AsyncBackup[0], action, completion));
            return;
        }

        new While<>(structs).each((struct, whileCompletion) ->
                bus.send(vmDeletionMsg(struct), new BareMetal2InstanceCascadeExtension$7(this, whileCompletion, new AsyncBackup[0], action, whileCompletion))
        ).run(new BareMetal2InstanceCascadeExtension$8(this, completion, new AsyncBackup[0], action, structs, completion));
    }

    /**
     * The provision nics of the deleted instances go with them: the chassis release that an
     * instance deletion sends may come when the chassis and its nics are gone.
     */
    private void deleteProvisionNics(List<VmDeletionStruct> structs) {
        List<String> deleted = structs.stream().map(struct -> struct.getInventory().getUuid())
                .filter(uuid -> !dbf.isExist(uuid, BareMetal2InstanceVO.class)).collect(Collectors.toList());
        if (!deleted.isEmpty()) {
            SQL.New(BareMetal2InstanceProvisionNicVO.class).in(BareMetal2InstanceProvisionNicVO_.uuid, deleted).hardDelete();
        }
    }

    private VmInstanceDeletionMsg vmDeletionMsg(VmDeletionStruct struct) {
        VmInstanceDeletionMsg msg = new VmInstanceDeletionMsg();
        msg.setVmInstanceUuid(struct.getInventory().getUuid());
        bus.makeTargetServiceIdByResourceUuid(msg, "vmInstance", msg.getVmInstanceUuid());
        return msg;
    }

    private List<VmInstanceVO> callQuery(java.util.concurrent.Callable<List<VmInstanceVO>> query) {
        try {
            return query.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * One detach message per nic that the instances have on the given L3 networks.
     */
    private List<DetachNicFromVmMsg> getVmNicDetachMsgs(List<VmInstanceVO> vms, List<String> l3Uuids, boolean dbOnly) {
        List<DetachNicFromVmMsg> msgs = new ArrayList<>();
        if (vms.isEmpty()) {
            return msgs;
        }

        List<String> vmUuids = vms.stream().map(VmInstanceVO::getUuid).collect(Collectors.toList());
        List<VmNicVO> nics = Q.New(VmNicVO.class)
                .in(VmNicVO_.vmInstanceUuid, vmUuids)
                .in(VmNicVO_.l3NetworkUuid, l3Uuids)
                .list();
        for (VmNicVO nic : nics) {
            DetachNicFromVmMsg msg = new DetachNicFromVmMsg();
            msg.setVmInstanceUuid(nic.getVmInstanceUuid());
            msg.setVmNicUuid(nic.getUuid());
            msg.setDbOnly(dbOnly);
            bus.makeTargetServiceIdByResourceUuid(msg, "vmInstance", nic.getVmInstanceUuid());
            msgs.add(msg);
        }
        return msgs;
    }

    /**
     * Sends the detach messages one after another; the nics that were detached have their account
     * ownership rows removed when deleteFromDb is set. Always succeeds.
     */
    private void detachVmNicCascade(List<DetachNicFromVmMsg> msgs, boolean deleteFromDb, Completion completion) {
        List<String> vmNicUuids = Collections.synchronizedList(new ArrayList<>());
        new While<>(msgs).each((msg, whileCompletion) ->
                bus.send(msg, new DetachNicCallBack(this, whileCompletion, new AsyncBackup[0], msg, vmNicUuids, whileCompletion))
        ).run(new DeleteNicRefsCompletion(this, completion, new AsyncBackup[0], vmNicUuids, deleteFromDb, completion));
    }

    /**
     * Stops the running instances on the chassis before the chassis is powered off.
     */
    private void handleChassisPowerOff(CascadeAction action, Completion completion) {
        if (!BareMetal2ChassisVO.class.getSimpleName().equals(action.getParentIssuer())) {
            completion.success();
            return;
        }

        List<BareMetal2ChassisInventory> chassis = action.getParentIssuerContext();
        List<String> chassisUuids = chassis.stream().map(BareMetal2ChassisInventory::getUuid).collect(Collectors.toList());
        List<String> vmUuids = chassisUuids.isEmpty() ? new ArrayList<>() : Q.New(BareMetal2InstanceVO.class)
                .in(BareMetal2InstanceVO_.chassisUuid, chassisUuids)
                .eq(VmInstanceAO_.state, VmInstanceState.Running)
                .select(ResourceVO_.uuid)
                .listValues();

        new While<>(vmUuids).each((vmUuid, whileCompletion) ->
            bus.send(stopVmMsg(vmUuid), new NoErrorCallBack(this, whileCompletion, new AsyncBackup[0], whileCompletion))
        ).run(new SuccessCompletion(this, completion, new AsyncBackup[0], completion));
    }

    private StopVmInstanceMsg stopVmMsg(String vmUuid) {
        StopVmInstanceMsg msg = new StopVmInstanceMsg();
        msg.setVmInstanceUuid(vmUuid);
        bus.makeTargetServiceIdByResourceUuid(msg, "vmInstance", vmUuid);
        return msg;
    }

    /**
     * The instances whose root volume is on one of the primary storages.
     */
    @Transactional(readOnly = true)
    private List<String> getVmUuidForPrimaryStorageDetached(List<String> psUuids) {
        return callQuery(new BareMetal2InstanceCascadeExtension$9(this, psUuids)).stream()
                .map(VmInstanceVO::getUuid).collect(Collectors.toList());
    }

    /**
     * Stops the instances whose root volume is on the detached primary storages; failures are
     * logged and the detach goes on.
     */
    private void handlePrimaryStorageDetach(CascadeAction action, Completion completion) {
        List<PrimaryStorageInventory> storages = action.getParentIssuerContext();
        List<String> psUuids = storages.stream().map(PrimaryStorageInventory::getUuid).collect(Collectors.toList());
        List<String> vmUuids = psUuids.isEmpty() ? new ArrayList<>() : getVmUuidForPrimaryStorageDetached(psUuids);
        List<StopVmInstanceMsg> msgs = vmUuids.stream().map(this::stopVmMsg).collect(Collectors.toList());
        bus.send(msgs, new BareMetal2InstanceCascadeExtension$5(this, completion, new AsyncBackup[0], vmUuids, completion));
    }

    /**
     * Detaches the instances' nics on the L3 networks of the detached L2 networks. Always succeeds.
     */
    private void handleL2NetworkDetach(CascadeAction action, Completion completion) {
        List<L2NetworkInventory> l2s = action.getParentIssuerContext();
        List<String> l2Uuids = l2s.stream().map(L2NetworkInventory::getUuid).collect(Collectors.toList());
        List<String> l3Uuids = l2Uuids.isEmpty() ? new ArrayList<>() : Q.New(L3NetworkVO.class)
                .in(L3NetworkAO_.l2NetworkUuid, l2Uuids)
                .select(ResourceVO_.uuid)
                .listValues();
        List<VmInstanceVO> vms = l3Uuids.isEmpty() ? new ArrayList<>() : callQuery(new L3VmInstancesTxQuery(this, l3Uuids));
        detachVmNicCascade(getVmNicDetachMsgs(vms, l3Uuids, false), true, completion);
    }

    @Override
    public List<String> getEdgeNames() {
        return Arrays.asList(L3NetworkVO.class.getSimpleName(), IpRangeVO.class.getSimpleName(),
                BareMetal2ChassisVO.class.getSimpleName(), PrimaryStorageVO.class.getSimpleName(), L2NetworkVO.class.getSimpleName());
    }

    @Override
    public String getCascadeResourceName() {
        return NAME;
    }

    /**
     * The instances' own children are not walked from here.
     */
    @Override
    public CascadeAction createActionForChildResource(CascadeAction action) {
        return null;
    }
}
