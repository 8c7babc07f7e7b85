/*
 * A workflow step that, for root volumes on add-on primary storage, connects to that storage's
 * controller and then activates the volume for the instance's iSCSI initiator. It has no rollback.
 * skip decides from the storage type whether the step runs at all. run looks up the storage
 * record, builds the client IQN and hands everything to ActiveIscsiRootVolumeCompletion, which
 * continues or fails the trigger.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.storage.addon.primary.ExternalPrimaryStorageVO;
import org.fenlario.header.storage.addon.primary.PrimaryStorageControllerSvc;
import org.fenlario.header.storage.primary.PrimaryStorageAO_;
import org.fenlario.header.storage.primary.PrimaryStorageVO;
import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.storage.volume.block.BlockConstant;

class ActiveIscsiRootVolumeFlow extends NoRollbackFlow {
    final String __name__ = "active-iscsi-root-volume";

    /**
     * Package-visible so the completion can reach extPsFactory.
     */
    final BareMetal2Gateway gateway;
    private final VmInstanceSpec spec;
    private final String instanceUuid;

    ActiveIscsiRootVolumeFlow(BareMetal2Gateway gateway, VmInstanceSpec spec, String instanceUuid) {
        this.gateway = gateway;
        this.spec = spec;
        this.instanceUuid = instanceUuid;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // Assumes the root volume's primary storage exists as an external storage record; skip has
        // already filtered out other storage types.
        ExternalPrimaryStorageVO vo = Q.New(ExternalPrimaryStorageVO.class)
                .eq(ResourceVO_.uuid, spec.getDestRootVolume().getPrimaryStorageUuid()).find();
        PrimaryStorageControllerSvc controller = gateway.extPsFactory.getControllerSvc(vo.getUuid());

        // The initiator IQN is derived only from the instance uuid, so the same instance always
        // yields the same IQN.
        String clientIqn = BlockConstant.getInstanceIscsiIqn(instanceUuid);
        // The trigger is passed twice: once as the async backup and once as the trigger the
        // completion advances or fails.
        controller.connect(vo.getConfig(), vo.getUrl(), new ActiveIscsiRootVolumeCompletion(this, trigger, new AsyncBackup[0], vo, clientIqn, spec, trigger));
    }

    @Override
    public boolean skip(Map data) {
        // If no storage row matches, the type is null, "Addon".equals(null) is false, and the step
        // is skipped.
        String type = Q.New(PrimaryStorageVO.class).select(PrimaryStorageAO_.type)
                .eq(ResourceVO_.uuid, spec.getDestRootVolume().getPrimaryStorageUuid()).findValue();
        return !"Addon".equals(type);
    }
}
