// Stand-in for the host server's KVM host: connects by running the KVM connect extensions' flows, and hands the VM operations sent to it to the hooks its subclass implements.
package org.fenlario.kvm;

import java.util.Map;

import org.fenlario.compute.host.HostBase;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.CheckVmStateOnHypervisorMsg;
import org.fenlario.header.host.DetachNicFromVmOnHypervisorMsg;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.vm.AttachVolumeToVmOnHypervisorMsg;
import org.fenlario.header.vm.DestroyVmOnHypervisorMsg;
import org.fenlario.header.vm.DetachVolumeFromVmOnHypervisorMsg;
import org.fenlario.header.vm.StartVmOnHypervisorMsg;
import org.fenlario.header.vm.StopVmOnHypervisorMsg;
import org.fenlario.header.vm.VmAttachNicOnHypervisorMsg;
import org.fenlario.header.vm.VmInstanceSpec;

public abstract class KVMHost extends HostBase {
    protected KVMHostFactory factory;
    protected final KVMHostContext context;

    public KVMHost(KVMHostVO self, KVMHostContext context) {
        super(self);
        this.context = context;
    }

    @Override
    protected KVMHostInventory getSelfInventory() {
        return KVMHostInventory.valueOf((KVMHostVO) self);
    }

    protected abstract void startVm(VmInstanceSpec spec, NeedReplyMessage msg, NoErrorCompletion completion);

    protected abstract void stopVm(StopVmOnHypervisorMsg msg, NoErrorCompletion completion);

    protected abstract void destroyVm(DestroyVmOnHypervisorMsg msg, NoErrorCompletion completion);

    protected abstract void attachNic(VmAttachNicOnHypervisorMsg msg, NoErrorCompletion completion);

    protected abstract void detachNic(DetachNicFromVmOnHypervisorMsg msg, NoErrorCompletion completion);

    protected abstract void attachVolume(AttachVolumeToVmOnHypervisorMsg msg, NoErrorCompletion completion);

    protected abstract void detachVolume(DetachVolumeFromVmOnHypervisorMsg msg, NoErrorCompletion completion);

    protected abstract void handle(CheckVmStateOnHypervisorMsg msg);

    @Override
    protected void handleLocalMessage(Message msg) {
        if (msg instanceof StartVmOnHypervisorMsg) {
            StartVmOnHypervisorMsg smsg = (StartVmOnHypervisorMsg) msg;
            inQueue().name(String.format("start-vm-on-host-%s", self.getUuid())).asyncBackup(smsg)
                    .run(chain -> startVm(smsg.getVmSpec(), smsg, next(chain)));
        } else if (msg instanceof StopVmOnHypervisorMsg) {
            StopVmOnHypervisorMsg smsg = (StopVmOnHypervisorMsg) msg;
            inQueue().name(String.format("stop-vm-on-host-%s", self.getUuid())).asyncBackup(smsg)
                    .run(chain -> stopVm(smsg, next(chain)));
        } else if (msg instanceof DestroyVmOnHypervisorMsg) {
            DestroyVmOnHypervisorMsg dmsg = (DestroyVmOnHypervisorMsg) msg;
            inQueue().name(String.format("destroy-vm-on-host-%s", self.getUuid())).asyncBackup(dmsg)
                    .run(chain -> destroyVm(dmsg, next(chain)));
        } else if (msg instanceof VmAttachNicOnHypervisorMsg) {
            VmAttachNicOnHypervisorMsg amsg = (VmAttachNicOnHypervisorMsg) msg;
            inQueue().name(String.format("attach-nic-on-host-%s", self.getUuid())).asyncBackup(amsg)
                    .run(chain -> attachNic(amsg, next(chain)));
        } else if (msg instanceof DetachNicFromVmOnHypervisorMsg) {
            DetachNicFromVmOnHypervisorMsg dmsg = (DetachNicFromVmOnHypervisorMsg) msg;
            inQueue().name(String.format("detach-nic-on-host-%s", self.getUuid())).asyncBackup(dmsg)
                    .run(chain -> detachNic(dmsg, next(chain)));
        } else if (msg instanceof AttachVolumeToVmOnHypervisorMsg) {
            AttachVolumeToVmOnHypervisorMsg amsg = (AttachVolumeToVmOnHypervisorMsg) msg;
            inQueue().name(String.format("attach-volume-on-host-%s", self.getUuid())).asyncBackup(amsg)
                    .run(chain -> attachVolume(amsg, next(chain)));
        } else if (msg instanceof DetachVolumeFromVmOnHypervisorMsg) {
            DetachVolumeFromVmOnHypervisorMsg dmsg = (DetachVolumeFromVmOnHypervisorMsg) msg;
            inQueue().name(String.format("detach-volume-on-host-%s", self.getUuid())).asyncBackup(dmsg)
                    .run(chain -> detachVolume(dmsg, next(chain)));
        } else if (msg instanceof CheckVmStateOnHypervisorMsg) {
            handle((CheckVmStateOnHypervisorMsg) msg);
        } else {
            super.handleLocalMessage(msg);
        }
    }

    private static NoErrorCompletion next(SyncTaskChain chain) {
        return new NoErrorCompletion(chain) {
            @Override
            public void done() {
                chain.next();
            }
        };
    }

    /**
     * Runs the flow of every KVMHostConnectExtensionPoint bean, in the order of the beans.
     */
    @Override
    protected void connectHook(boolean newAdd, Completion completion) {
        KVMHostConnectedContext ctx = new KVMHostConnectedContext();
        ctx.setInventory(getSelfInventory());
        ctx.setNewAddedHost(newAdd);

        FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName(String.format("connect-kvm-host-%s", self.getUuid()));
        for (KVMHostConnectExtensionPoint ext : factory.getConnectExtensions()) {
            chain.then(ext.createKvmHostConnectingFlow(ctx));
        }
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

    @Override
    protected void deleteHook() {
        factory.removeHostContext(self.getUuid());
    }
}
