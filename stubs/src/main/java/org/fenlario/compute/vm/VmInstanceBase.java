// Stand-in for the host server's VM object: runs stop, reboot, destroy, expunge, deletion and nic detach of
// one VM, one at a time, with the flow chains its subclass gives, and keeps the VM's state.
package org.fenlario.compute.vm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.core.workflow.SimpleFlowChain;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.DetachNicFromVmOnHypervisorMsg;
import org.fenlario.header.host.HostConstant;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.image.ImageVO;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vm.APIDestroyVmInstanceEvent;
import org.fenlario.header.vm.APIDestroyVmInstanceMsg;
import org.fenlario.header.vm.APIExpungeVmInstanceEvent;
import org.fenlario.header.vm.APIExpungeVmInstanceMsg;
import org.fenlario.header.vm.APIRebootVmInstanceEvent;
import org.fenlario.header.vm.APIRebootVmInstanceMsg;
import org.fenlario.header.vm.APIStopVmInstanceEvent;
import org.fenlario.header.vm.APIStopVmInstanceMsg;
import org.fenlario.header.vm.DestroyVmInstanceMsg;
import org.fenlario.header.vm.DestroyVmInstanceReply;
import org.fenlario.header.vm.DetachNicFromVmMsg;
import org.fenlario.header.vm.DetachNicFromVmReply;
import org.fenlario.header.vm.StopVmInstanceMsg;
import org.fenlario.header.vm.StopVmInstanceReply;
import org.fenlario.header.vm.VmErrors;
import org.fenlario.header.vm.VmInstance;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceDeletionMsg;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmInstanceStateEvent;
import org.fenlario.header.vm.VmInstanceVO;
import org.fenlario.header.vm.VmJustBeforeDeleteFromDbExtensionPoint;
import org.fenlario.header.vm.VmNicInventory;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.header.vm.VmNicVO_;
import org.fenlario.header.volume.VolumeAO_;
import org.fenlario.header.volume.VolumeInventory;
import org.fenlario.header.volume.VolumeType;
import org.fenlario.header.volume.VolumeVO;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.springframework.beans.factory.annotation.Autowired;

import static org.fenlario.core.Platform.err;

public class VmInstanceBase implements VmInstance {
    private static final CLogger logger = Utils.getLogger(VmInstanceBase.class);

    @Autowired
    protected CloudBus bus;
    @Autowired
    protected DatabaseFacade dbf;
    @Autowired
    protected ThreadFacade thdf;
    @Autowired
    protected PluginRegistry pluginRgty;
    @Autowired
    protected VmInstanceExtensionPointEmitter extEmitter;

    protected VmInstanceVO self;
    protected final String syncThreadName;
    protected final OperationChecker allowedOperations = new OperationChecker();

    public VmInstanceBase(VmInstanceVO vo) {
        self = vo;
        syncThreadName = "VmInstance-" + vo.getUuid();

        for (VmInstanceState state : VmInstanceState.values()) {
            allowedOperations.addState(state, DetachNicFromVmMsg.class.getName());
        }
        allowedOperations.addState(VmInstanceState.Running, APIStopVmInstanceMsg.class.getName(), StopVmInstanceMsg.class.getName(),
                APIRebootVmInstanceMsg.class.getName(), APIDestroyVmInstanceMsg.class.getName(), DestroyVmInstanceMsg.class.getName(),
                VmInstanceDeletionMsg.class.getName());
        allowedOperations.addState(VmInstanceState.Stopped, APIStopVmInstanceMsg.class.getName(), StopVmInstanceMsg.class.getName(),
                APIDestroyVmInstanceMsg.class.getName(), DestroyVmInstanceMsg.class.getName(),
                VmInstanceDeletionMsg.class.getName());
        allowedOperations.addState(VmInstanceState.Unknown, APIStopVmInstanceMsg.class.getName(), StopVmInstanceMsg.class.getName(),
                APIRebootVmInstanceMsg.class.getName(), APIDestroyVmInstanceMsg.class.getName(), DestroyVmInstanceMsg.class.getName(),
                VmInstanceDeletionMsg.class.getName());
        allowedOperations.addState(VmInstanceState.Created, APIDestroyVmInstanceMsg.class.getName(), DestroyVmInstanceMsg.class.getName(),
                VmInstanceDeletionMsg.class.getName());
        allowedOperations.addState(VmInstanceState.Destroyed, APIDestroyVmInstanceMsg.class.getName(), DestroyVmInstanceMsg.class.getName(),
                APIExpungeVmInstanceMsg.class.getName(), VmInstanceDeletionMsg.class.getName());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    protected void handleApiMessage(APIMessage msg) {
        if (msg instanceof APIStopVmInstanceMsg) {
            handle((APIStopVmInstanceMsg) msg);
        } else if (msg instanceof APIRebootVmInstanceMsg) {
            handle((APIRebootVmInstanceMsg) msg);
        } else if (msg instanceof APIDestroyVmInstanceMsg) {
            handle((APIDestroyVmInstanceMsg) msg);
        } else if (msg instanceof APIExpungeVmInstanceMsg) {
            handle((APIExpungeVmInstanceMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    protected void handleLocalMessage(Message msg) {
        if (msg instanceof StopVmInstanceMsg) {
            handle((StopVmInstanceMsg) msg);
        } else if (msg instanceof DestroyVmInstanceMsg) {
            handle((DestroyVmInstanceMsg) msg);
        } else if (msg instanceof DetachNicFromVmMsg) {
            handle((DetachNicFromVmMsg) msg);
        } else if (msg instanceof VmInstanceDeletionMsg) {
            handle((VmInstanceDeletionMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * Queues the operation behind the other operations of this VM; the operation calls done once.
     */
    private void inQueue(Message msg, String name, Consumer<Runnable> operation) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return syncThreadName;
            }

            @Override
            public void run(SyncTaskChain chain) {
                operation.accept(chain::next);
            }

            @Override
            public String getName() {
                return String.format("%s-vm-%s", name, self.getUuid());
            }
        });
    }

    private void handle(APIStopVmInstanceMsg msg) {
        inQueue(msg, "stop", done -> stopVm(msg, new Completion(msg) {
            @Override
            public void success() {
                APIStopVmInstanceEvent evt = new APIStopVmInstanceEvent(msg.getId());
                evt.setInventory(getSelfInventory());
                bus.publish(evt);
                done.run();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                APIStopVmInstanceEvent evt = new APIStopVmInstanceEvent(msg.getId());
                evt.setError(errorCode);
                bus.publish(evt);
                done.run();
            }
        }));
    }

    private void handle(StopVmInstanceMsg msg) {
        inQueue(msg, "stop", done -> stopVm(msg, new Completion(msg) {
            @Override
            public void success() {
                StopVmInstanceReply reply = new StopVmInstanceReply();
                reply.setInventory(getSelfInventory());
                bus.reply(msg, reply);
                done.run();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                StopVmInstanceReply reply = new StopVmInstanceReply();
                reply.setError(errorCode);
                bus.reply(msg, reply);
                done.run();
            }
        }));
    }

    private void handle(APIRebootVmInstanceMsg msg) {
        inQueue(msg, "reboot", done -> rebootVm(msg, new Completion(msg) {
            @Override
            public void success() {
                APIRebootVmInstanceEvent evt = new APIRebootVmInstanceEvent(msg.getId());
                evt.setInventory(getSelfInventory());
                bus.publish(evt);
                done.run();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                APIRebootVmInstanceEvent evt = new APIRebootVmInstanceEvent(msg.getId());
                evt.setError(errorCode);
                bus.publish(evt);
                done.run();
            }
        }));
    }

    private void handle(APIDestroyVmInstanceMsg msg) {
        inQueue(msg, "destroy", done -> destroyVm(msg, new Completion(msg) {
            @Override
            public void success() {
                bus.publish(new APIDestroyVmInstanceEvent(msg.getId()));
                done.run();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                APIDestroyVmInstanceEvent evt = new APIDestroyVmInstanceEvent(msg.getId());
                evt.setError(errorCode);
                bus.publish(evt);
                done.run();
            }
        }));
    }

    private void handle(DestroyVmInstanceMsg msg) {
        inQueue(msg, "destroy", done -> destroyVm(msg, new Completion(msg) {
            @Override
            public void success() {
                bus.reply(msg, new DestroyVmInstanceReply());
                done.run();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                DestroyVmInstanceReply reply = new DestroyVmInstanceReply();
                reply.setError(errorCode);
                bus.reply(msg, reply);
                done.run();
            }
        }));
    }

    /**
     * Destroys the VM, then expunges it.
     */
    private void handle(VmInstanceDeletionMsg msg) {
        inQueue(msg, "delete", done -> {
            Completion replied = new Completion(msg) {
                @Override
                public void success() {
                    bus.reply(msg, new MessageReply());
                    done.run();
                }

                @Override
                public void fail(ErrorCode errorCode) {
                    MessageReply reply = new MessageReply();
                    reply.setError(errorCode);
                    bus.reply(msg, reply);
                    done.run();
                }
            };
            destroyVm(msg, new Completion(replied) {
                @Override
                public void success() {
                    expungeVm(msg, replied);
                }

                @Override
                public void fail(ErrorCode errorCode) {
                    replied.fail(errorCode);
                }
            });
        });
    }

    private void handle(APIExpungeVmInstanceMsg msg) {
        inQueue(msg, "expunge", done -> expungeVm(msg, new Completion(msg) {
            @Override
            public void success() {
                bus.publish(new APIExpungeVmInstanceEvent(msg.getId()));
                done.run();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                APIExpungeVmInstanceEvent evt = new APIExpungeVmInstanceEvent(msg.getId());
                evt.setError(errorCode);
                bus.publish(evt);
                done.run();
            }
        }));
    }

    private void handle(DetachNicFromVmMsg msg) {
        inQueue(msg, "detach-nic", done -> detachNic(msg, new Completion(msg) {
            @Override
            public void success() {
                bus.reply(msg, new DetachNicFromVmReply());
                done.run();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                DetachNicFromVmReply reply = new DetachNicFromVmReply();
                reply.setError(errorCode);
                bus.reply(msg, reply);
                done.run();
            }
        }));
    }

    /**
     * A nic of a running VM is first taken off the VM on its host, unless only the record is to go.
     */
    private void detachNic(DetachNicFromVmMsg msg, Completion completion) {
        refreshVO();
        VmNicVO nic = dbf.findByUuid(msg.getVmNicUuid(), VmNicVO.class);
        if (nic == null) {
            completion.success();
            return;
        }
        if (msg.isDbOnly() || self.getState() != VmInstanceState.Running || self.getHostUuid() == null) {
            dbf.remove(nic);
            completion.success();
            return;
        }

        DetachNicFromVmOnHypervisorMsg dmsg = new DetachNicFromVmOnHypervisorMsg();
        dmsg.setHostUuid(self.getHostUuid());
        dmsg.setVmInstanceUuid(self.getUuid());
        dmsg.setNic(VmNicInventory.valueOf(nic));
        bus.makeTargetServiceIdByResourceUuid(dmsg, HostConstant.SERVICE_ID, self.getHostUuid());
        bus.send(dmsg, new CloudBusCallBack(completion) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    completion.fail(reply.getError());
                    return;
                }
                dbf.remove(nic);
                completion.success();
            }
        });
    }

    private ErrorCode validate(Message msg) {
        refreshVO();
        if (self == null) {
            return err(VmErrors.NOT_IN_CORRECT_STATE, "the vm has been deleted");
        }
        return validateOperationByState(msg, self.getState(), null);
    }

    protected void stopVm(Message msg, Completion completion) {
        leaveHost(msg, VmInstanceState.Stopped, VmInstanceConstant.VmOperation.Stop, VmInstanceStateEvent.stopping,
                VmInstanceStateEvent.stopped, "stop", completion);
    }

    protected void rebootVm(Message msg, Completion completion) {
        ErrorCode error = validate(msg);
        if (error != null) {
            completion.fail(error);
            return;
        }

        final VmInstanceState originState = self.getState();
        VmInstanceInventory inv = getSelfInventory();
        VmInstanceSpec spec = buildSpecFromInventory(inv, VmInstanceConstant.VmOperation.Reboot);
        spec.setMessage(msg);
        changeVmStateInDb(VmInstanceStateEvent.rebooting);

        FlowChain chain = getRebootVmWorkFlowChain(inv);
        runChain(chain, "reboot", spec, new Completion(completion) {
            @Override
            public void success() {
                changeVmStateInDb(VmInstanceStateEvent.running);
                completion.success();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                changeVmStateInDb(originState.getDrivenEvent());
                completion.fail(errorCode);
            }
        });
    }

    protected void destroyVm(Message msg, Completion completion) {
        leaveHost(msg, VmInstanceState.Destroyed, VmInstanceConstant.VmOperation.Destroy, VmInstanceStateEvent.destroying,
                VmInstanceStateEvent.destroyed, "destroy", completion);
    }

    /**
     * Stop and destroy: runs the operation's chain, then the VM leaves its host.
     */
    private void leaveHost(Message msg, VmInstanceState doneState, VmInstanceConstant.VmOperation operation,
                           VmInstanceStateEvent startEvent, VmInstanceStateEvent doneEvent, String name, Completion completion) {
        ErrorCode error = validate(msg);
        if (error != null) {
            completion.fail(error);
            return;
        }
        if (self.getState() == doneState) {
            completion.success();
            return;
        }

        final VmInstanceState originState = self.getState();
        VmInstanceInventory inv = getSelfInventory();
        VmInstanceSpec spec = buildSpecFromInventory(inv, operation);
        spec.setMessage(msg);
        changeVmStateInDb(startEvent);

        FlowChain chain = operation == VmInstanceConstant.VmOperation.Stop ? getStopVmWorkFlowChain(inv) : getDestroyVmWorkFlowChain(inv);
        runChain(chain, name, spec, new Completion(completion) {
            @Override
            public void success() {
                changeVmStateInDb(doneEvent, () -> {
                    self.setLastHostUuid(self.getHostUuid());
                    self.setHostUuid(null);
                    self = dbf.updateAndRefresh(self);
                });
                completion.success();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                changeVmStateInDb(originState.getDrivenEvent());
                completion.fail(errorCode);
            }
        });
    }

    /**
     * Runs the expunge chain, then deletes the VM's root volume, nics and row, and lets go of its
     * data volumes.
     */
    protected void expungeVm(Message msg, Completion completion) {
        ErrorCode error = validate(msg);
        if (error != null) {
            completion.fail(error);
            return;
        }

        VmInstanceInventory inv = getSelfInventory();
        VmInstanceSpec spec = buildSpecFromInventory(inv, VmInstanceConstant.VmOperation.Expunge);
        spec.setMessage(msg);
        changeVmStateInDb(VmInstanceStateEvent.expunging);

        FlowChain chain = getExpungeVmWorkFlowChain(inv);
        runChain(chain, "expunge", spec, new Completion(completion) {
            @Override
            public void success() {
                for (VolumeVO vol : Q.New(VolumeVO.class).eq(VolumeAO_.vmInstanceUuid, inv.getUuid()).list()) {
                    if (vol.getType() == VolumeType.Root) {
                        dbf.remove(vol);
                    } else {
                        vol.setVmInstanceUuid(null);
                        dbf.update(vol);
                    }
                }
                dbf.removeCollection(Q.New(VmNicVO.class).eq(VmNicVO_.vmInstanceUuid, inv.getUuid()).list(), VmNicVO.class);
                for (VmJustBeforeDeleteFromDbExtensionPoint ext : pluginRgty.getExtensionList(VmJustBeforeDeleteFromDbExtensionPoint.class)) {
                    ext.vmJustBeforeDeleteFromDb(inv);
                }
                dbf.remove(self);
                completion.success();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                changeVmStateInDb(VmInstanceStateEvent.destroyed);
                completion.fail(errorCode);
            }
        });
    }

    private void runChain(FlowChain chain, String operation, VmInstanceSpec spec, Completion completion) {
        setFlowMarshaller(chain);
        chain.setName(String.format("%s-vm-%s", operation, self.getUuid()));
        chain.getData().put(VmInstanceConstant.Params.VmInstanceSpec.toString(), spec);
        chain.done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                completion.success();
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                completion.fail(errCode);
            }
        }).start();
    }

    protected VmInstanceInventory getSelfInventory() {
        return VmInstanceInventory.valueOf(self);
    }

    protected void refreshVO() {
        self = dbf.reload(self);
    }

    /**
     * Null when the message is allowed in the state, else the error (VmErrors.NOT_IN_CORRECT_STATE
     * unless another code is given).
     */
    protected ErrorCode validateOperationByState(Message msg, VmInstanceState currentState, Enum errorCode) {
        if (allowedOperations.isOperationAllowed(msg.getClass(), currentState)) {
            return null;
        }
        return err(errorCode == null ? VmErrors.NOT_IN_CORRECT_STATE : errorCode,
                "vm[uuid:%s] is in state %s, the operation %s is not allowed", self.getUuid(), currentState, msg.getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    protected <T extends VmInstanceVO> T changeVmStateInDb(VmInstanceStateEvent stateEvent) {
        return (T) changeVmStateInDb(stateEvent, null);
    }

    /**
     * Moves the VM to the state the event leads to and writes it; then runs the callback, which
     * writes whatever it changes itself. A null event changes nothing.
     */
    protected VmInstanceVO changeVmStateInDb(VmInstanceStateEvent stateEvent, Runnable runnable) {
        if (stateEvent != null) {
            VmInstanceVO vo = dbf.reload(self);
            if (vo == null) {
                return null;
            }
            VmInstanceState before = vo.getState();
            vo.setState(before.nextState(stateEvent));
            self = dbf.updateAndRefresh(vo);
            logger.debug(String.format("vm[uuid:%s] changed state from %s to %s", self.getUuid(), before, self.getState()));
        }
        if (runnable != null) {
            runnable.run();
        }
        return self;
    }

    /**
     * The spec of the VM as it is: its host (or last host), root and data volumes and image.
     */
    protected VmInstanceSpec buildSpecFromInventory(VmInstanceInventory inv, VmInstanceConstant.VmOperation operation) {
        VmInstanceSpec spec = new VmInstanceSpec();
        spec.setVmInventory(inv);
        String hostUuid = inv.getHostUuid() == null ? inv.getLastHostUuid() : inv.getHostUuid();
        if (hostUuid != null) {
            HostVO host = dbf.findByUuid(hostUuid, HostVO.class);
            if (host != null) {
                spec.setDestHost(HostInventory.valueOf(host));
            }
        }
        spec.setDestRootVolume(inv.getRootVolume());
        spec.setDestDataVolumes(getAllDataVolumes(inv));
        if (inv.getImageUuid() != null) {
            ImageVO image = dbf.findByUuid(inv.getImageUuid(), ImageVO.class);
            if (image != null) {
                spec.getImageSpec().setInventory(ImageInventory.valueOf(image));
            }
        }
        spec.setCurrentVmOperation(operation);
        for (BuildVmSpecExtensionPoint ext : pluginRgty.getExtensionList(BuildVmSpecExtensionPoint.class)) {
            ext.afterBuildVmSpec(spec);
        }
        return spec;
    }

    protected List<VolumeInventory> getAllDataVolumes(VmInstanceInventory inv) {
        List<VolumeInventory> dataVolumes = new ArrayList<>();
        for (VolumeInventory vol : inv.getAllVolumes()) {
            if (VolumeType.Data.toString().equals(vol.getType())) {
                dataVolumes.add(vol);
            }
        }
        return dataVolumes;
    }

    // The chains of the VM operations; a VM type gives its own.
    protected FlowChain getStopVmWorkFlowChain(VmInstanceInventory inv) {
        return new SimpleFlowChain();
    }

    protected FlowChain getRebootVmWorkFlowChain(VmInstanceInventory inv) {
        return new SimpleFlowChain();
    }

    protected FlowChain getDestroyVmWorkFlowChain(VmInstanceInventory inv) {
        return new SimpleFlowChain();
    }

    protected FlowChain getExpungeVmWorkFlowChain(VmInstanceInventory inv) {
        return new SimpleFlowChain();
    }

    // Places where the server lets extensions add flows to a chain; no extension of the stand-in does.
    protected void setFlowBeforeFormalWorkFlow(FlowChain chain, VmInstanceSpec spec) {
    }

    protected void setFlowMarshaller(FlowChain chain) {
    }

    protected void setAdditionalFlow(FlowChain chain, VmInstanceSpec spec) {
    }
}
