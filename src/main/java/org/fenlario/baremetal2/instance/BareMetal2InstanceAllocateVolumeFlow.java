/*
 * Creates the volumes a bare metal instance needs as one workflow step, and deletes them again on
 * rollback. run turns the root and data volume specs into CreateVolumeMsg through prepareMsg and
 * sends them over the cloud bus. The list callback records the results in the
 * BareMetal2InstanceSpec and then calls createLocalDiskVolume, which, for Direct provisioning with
 * no root volume, persists a raw root volume row directly. rollback collects the recorded volumes
 * and deletes each one as a While step wrapped by AsyncSafeAspect; a completion restores the
 * ChangeImage root volume uuid and continues the chain. Spring's @Configurable support injects the
 * fields when the constructor runs.
 */
package org.fenlario.baremetal2.instance;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.springframework.beans.factory.aspectj.ConfigurableObject;
import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.EventFacade;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.errorcode.ErrorFacade;
import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.image.ImageConstant;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.header.volume.CreateVolumeMsg;
import org.fenlario.header.volume.DeleteVolumeMsg;
import org.fenlario.header.volume.VolumeDeletionPolicyManager;
import org.fenlario.header.volume.VolumeFormat;
import org.fenlario.header.volume.VolumeInventory;
import org.fenlario.header.volume.VolumeProtocol;
import org.fenlario.header.volume.VolumeState;
import org.fenlario.header.volume.VolumeStatus;
import org.fenlario.header.volume.VolumeType;
import org.fenlario.header.volume.VolumeVO;
import org.fenlario.identity.AccountManager;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.utils.DebugUtils;
import org.fenlario.utils.function.Function;

/**
 * preConstruction = true makes Spring inject the autowired fields before the constructor body
 * runs, matching by type.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2InstanceAllocateVolumeFlow implements Flow, ConfigurableObject {
    /**
     * Not private because the rollback completions read it through their outer reference.
     */
    protected
    @Autowired
    DatabaseFacade dbf;
    protected
    @Autowired
    CloudBus bus;
    protected
    @Autowired
    AccountManager acntMgr;
    protected
    @Autowired
    ErrorFacade errf;
    @Autowired
    private EventFacade evtf;

    /**
     * Static join point descriptors filled once by initJoinPoints in the static block, before any
     * constructor or deleteVolume call uses them.
     */
    private static JoinPoint.StaticPart configurableInitPart;
    private static JoinPoint.StaticPart deleteVolumePart;
    private static JoinPoint.StaticPart flowInitPart;

    static {
        initJoinPoints();
    }

    /**
     * Runs the Spring configurable-object injection hooks on construction; which hook fires
     * depends on the aspect's if-checks over the annotation and the join points.
     */
    public BareMetal2InstanceAllocateVolumeFlow() {
        JoinPoint flowInitPoint = Factory.makeJP(flowInitPart, this, this);
        // Join points for this flow's initialization and for ConfigurableObject initialization;
        // the after-construction checks below test them.
        JoinPoint configurableInitPoint = Factory.makeJP(configurableInitPart, this, this);
        // Spring @Configurable dependency injection, before or after construction
        if (getClass().isAnnotationPresent(Configurable.class)
                && AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class))) {
            ((AbstractDependencyInjectionAspect) AnnotationBeanConfigurerAspect.aspectOf())
                    .ajc$before$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$1$e854fa65(this);
        }
        // When the pre-construction check did not apply, injection runs after construction if the
        // ConfigurableObject initialization join point qualifies.
        if ((!getClass().isAnnotationPresent(Configurable.class)
                || !AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class)))
                && getClass().isAnnotationPresent(Configurable.class)
                && AbstractDependencyInjectionAspect.ajc$if$6f1(configurableInitPoint)) {
            ((AbstractDependencyInjectionAspect) AnnotationBeanConfigurerAspect.aspectOf())
                    .ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
        // Second after-construction path, keyed on this flow's own initialization join point.
        if (!AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class))
                && AbstractDependencyInjectionAspect.ajc$if$6f1(flowInitPoint)) {
            ((AbstractDependencyInjectionAspect) AnnotationBeanConfigurerAspect.aspectOf())
                    .ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
    }

    /**
     * Builds one CreateVolumeMsg per Root or Data volume spec, addressed to the local volume
     * service. Null specs and other types produce no message, so the result can be shorter than
     * the spec list. Throws CloudRuntimeException when the VM has no owner account.
     */
    protected List<CreateVolumeMsg> prepareMsg(Map<String, Object> ctx) {
        ProgressReportService.taskProgress("create volumes");

        VmInstanceSpec spec = (VmInstanceSpec) ctx.get(VmInstanceConstant.Params.VmInstanceSpec.toString());
        String accountUuid = acntMgr.getOwnerAccountUuidOfResource(spec.getVmInventory().getUuid());
        // Every message needs the owner account, so a missing one stops the whole batch before any
        // message is built.
        if (accountUuid == null) {
            throw new CloudRuntimeException(String.format("accountUuid for vm[uuid:%s] is null", spec.getVmInventory().getUuid()));
        }

        List<VmInstanceSpec.VolumeSpec> volumeSpecs = spec.getVolumeSpecs();
        List<CreateVolumeMsg> msgs = new ArrayList<CreateVolumeMsg>(volumeSpecs.size());
        for (VmInstanceSpec.VolumeSpec vspec : volumeSpecs) {
            if (vspec == null) {
                continue;
            }

            CreateVolumeMsg msg = new CreateVolumeMsg();
            // Every volume built here uses the iSCSI protocol.
            msg.setProtocol(VolumeProtocol.iSCSI.toString());

            // The set merges the spec's own tags with the root or data system tags and drops
            // duplicates; tags {a,b} plus system tags {b,c} give three tags.
            Set<String> tags = new HashSet<>();
            if(vspec.getTags() != null) {
                tags.addAll(vspec.getTags());
            }

            // A null type is rejected before any type comparison.
            DebugUtils.Assert(vspec.getType() != null, "VolumeType can not be null!");
            if (VolumeType.Root.toString().equals(vspec.getType())) {
                // The root volume takes the value stored in ctx under "uuid" as its resource uuid.
                msg.setResourceUuid((String) ctx.get("uuid"));
                msg.setName("ROOT-for-" + spec.getVmInventory().getName());
                msg.setDescription(String.format("Root volume for VM[uuid:%s]", spec.getVmInventory().getUuid()));
                msg.setRootImageUuid(spec.getImageSpec().getInventory().getUuid());
                if(spec.getRootVolumeSystemTags() != null) {
                    tags.addAll(spec.getRootVolumeSystemTags());
                }

                // ISO images get the default format for the destination host's hypervisor. Other
                // images convert their own format into the hypervisor's output format, and fall
                // back to qcow2 when the image has none.
                if (ImageConstant.ImageMediaType.ISO.toString().equals(spec.getImageSpec().getInventory().getMediaType())) {
                    msg.setFormat(VolumeFormat.getVolumeFormatByMasterHypervisorType(spec.getDestHost().getHypervisorType()).toString());
                } else {
                    if (spec.getImageSpec().getInventory().getFormat() != null) {
                        VolumeFormat imageFormat = VolumeFormat.valueOf(spec.getImageSpec().getInventory().getFormat());
                        msg.setFormat(imageFormat.getOutputFormat(spec.getDestHost().getHypervisorType()));
                    } else {
                        msg.setFormat("qcow2");
                    }
                }
            } else if (VolumeType.Data.toString().equals(vspec.getType())) {
                // Data volumes always use the hypervisor's default format, whatever the image
                // format is.
                msg.setName(String.format("DATA-for-%s", spec.getVmInventory().getName()));
                msg.setDescription(String.format("DataVolume-%s", spec.getVmInventory().getUuid()));
                msg.setFormat(VolumeFormat.getVolumeFormatByMasterHypervisorType(spec.getDestHost().getHypervisorType()).toString());

                if(spec.getDataVolumeSystemTags() != null) {
                    tags.addAll(spec.getDataVolumeSystemTags());
                }
            } else {
                // Unknown volume types are skipped without a message.
                continue;
            }

            msg.setSystemTags(new ArrayList<>(tags));
            msg.setDiskOfferingUuid(vspec.getDiskOfferingUuid());
            msg.setSize(vspec.getSize());
            // Each Root or Data spec must carry a primary storage inventory.
            msg.setPrimaryStorageUuid(vspec.getPrimaryStorageInventory().getUuid());
            msg.setVmInstanceUuid(spec.getVmInventory().getUuid());
            msg.setVolumeType(vspec.getType());
            msg.setAccountUuid(accountUuid);
            // Routes the message to the volume service on this node.
            bus.makeLocalServiceId(msg, "volume");
            msgs.add(msg);
        }
        return msgs;
    }

    @Override
    public void run(final FlowTrigger trigger, final Map data) {
        // The context must hold a BareMetal2InstanceSpec under the VmInstanceSpec key, because the
        // cast requires that subtype.
        final BareMetal2InstanceSpec spec = (BareMetal2InstanceSpec) data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());

        List<CreateVolumeMsg> msgs = prepareMsg(data);
        // With nothing to create, Direct provisioning still gets its local root volume before the
        // flow moves on.
        if (msgs == null || msgs.isEmpty()) {
            createLocalDiskVolume(spec);

            trigger.next();
            return;
        }

        // create the volumes one at a time
        bus.send(msgs, 1, new BareMetal2InstanceAllocateVolumeFlow$1(this, trigger, new AsyncBackup[0], spec, trigger));
    }

    /**
     * Acts only for Direct provisioning and only while no root volume is set. It then persists a
     * Ready, Enabled raw iSCSI root volume row at device id 0 and stores its inventory as the
     * destination root volume. Both the no-message path of run and the success path of the create
     * callback call it.
     */
    final void createLocalDiskVolume(BareMetal2InstanceSpec spec) {
        if (!spec.getProvisionType().equals(BareMetal2ProvisionType.Direct.toString())) {
            return;
        }

        if (spec.getDestRootVolume() != null) {
            return;
        }

        VolumeVO volvo = new VolumeVO();
        volvo.setUuid(Platform.getUuid());
        volvo.setName(String.format("ROOT-for-%s", spec.getVmInventory().getName()));
        volvo.setVmInstanceUuid(spec.getVmInventory().getUuid());
        volvo.setType(VolumeType.Root);
        volvo.setStatus(VolumeStatus.Ready);
        volvo.setFormat("raw");
        volvo.setState(VolumeState.Enabled);
        // Owned by the same account as the VM.
        volvo.setAccountUuid(acntMgr.getOwnerAccountUuidOfResource(spec.getVmInventory().getUuid()));
        volvo.setDeviceId(0);
        volvo.setProtocol(VolumeProtocol.iSCSI.toString());
        // The inventory below is built from the row as stored.
        volvo = dbf.persistAndRefresh(volvo);
        spec.setDestRootVolume(VolumeInventory.valueOf(volvo));
    }

    @Override
    public void rollback(final FlowRollback chain, Map data) {
        final BareMetal2InstanceSpec spec = (BareMetal2InstanceSpec) data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());
        // Sized for all data volumes plus a possible root volume.
        List<VolumeInventory> destVolumes = new ArrayList<VolumeInventory>(spec.getDestDataVolumes().size() + 1);
        // A root volume without a primary storage uuid, such as the one createLocalDiskVolume
        // persists, is left out of the deletions.
        if (spec.getDestRootVolume() != null && spec.getDestRootVolume().getPrimaryStorageUuid() != null) {
            destVolumes.add(spec.getDestRootVolume());
        }
        destVolumes.addAll(spec.getDestDataVolumes());

        List<DeleteVolumeMsg> msgs = CollectionUtils.transformToList(destVolumes, new Function<DeleteVolumeMsg, VolumeInventory>() {
            @Override
            public DeleteVolumeMsg call(VolumeInventory arg) {
                DeleteVolumeMsg msg = new DeleteVolumeMsg();
                // Each volume is deleted with the Direct policy and without detaching first.
                msg.setDeletionPolicy(VolumeDeletionPolicyManager.VolumeDeletionPolicy.Direct.toString());
                msg.setUuid(arg.getUuid());
                msg.setDetachBeforeDeleting(false);
                // Addresses the volume service responsible for that volume uuid.
                bus.makeTargetServiceIdByResourceUuid(msg, "volume", arg.getUuid());
                return msg;
            }
        });

        // With nothing to delete, the chain continues at once without starting a While loop.
        if (msgs.isEmpty()) {
            chain.rollback();
            return;
        }

        // Each message becomes a While step. The $4 completion runs after every step has called
        // done, restores the ChangeImage root volume uuid and continues the chain.
        new While<>(msgs).each((msg, compl) -> deleteVolume(msg, compl))
                .run(new BareMetal2InstanceAllocateVolumeFlow$4(this, chain, new AsyncBackup[0], spec, chain));
    }

    // runs the deletion under AsyncSafeAspect so that errors reach the completion
    private void deleteVolume(DeleteVolumeMsg msg, WhileCompletion compl) {
        // The join point carries msg and compl as arguments, so the advice can run the body and
        // route errors to compl.
        JoinPoint point = Factory.makeJP(deleteVolumePart, this, this, msg, compl);
        AsyncSafeAspect aspect = AsyncSafeAspect.aspectOf();
        Object[] os = new Object[4];
        os[0] = this;
        os[1] = msg;
        os[2] = compl;
        os[3] = point;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new BareMetal2InstanceAllocateVolumeFlow$AjcClosure1(os), point);
    }

    /**
     * Sends one DeleteVolumeMsg. The $3 callback ends the step on success, or after scheduling a
     * GC retry on failure.
     */
    static final void deleteVolumeBody(BareMetal2InstanceAllocateVolumeFlow flow, DeleteVolumeMsg msg,
            WhileCompletion compl, JoinPoint point) {
        flow.bus.send(msg, new BareMetal2InstanceAllocateVolumeFlow$3(flow, compl, new AsyncBackup[0], compl, msg));
    }

    /**
     * Builds the three static join points: initialization of ConfigurableObject, initialization of
     * this flow, and execution of the per-volume deletion step.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BareMetal2InstanceAllocateVolumeFlow.java",
                BareMetal2InstanceAllocateVolumeFlow.class);
        configurableInitPart = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "org.springframework.beans.factory.aspectj.ConfigurableObject", "", "",
                ""), 48);
        // Describes the deletion step as a void method that takes a DeleteVolumeMsg and a
        // WhileCompletion, matching what deleteVolume passes.
        deleteVolumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$0",
                "org.fenlario.baremetal2.instance.BareMetal2InstanceAllocateVolumeFlow",
                "org.fenlario.header.volume.DeleteVolumeMsg:org.fenlario.header.core.WhileCompletion", "msg:compl", "",
                "void"), 229);
        flowInitPart = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "org.fenlario.baremetal2.instance.BareMetal2InstanceAllocateVolumeFlow",
                "", "", ""), 48);
    }
}
