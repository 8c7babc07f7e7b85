/*
 * Workflow step named "do-active-root-volume" that connects to an external primary storage
 * controller and then hands the rest of the work to the nested callback BareMetal2Gateway$7$1,
 * passing it the flow trigger, the command and the volume. The step has no rollback. skip() leaves
 * it out when there is no storage record or when the instance is served by a different gateway.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.storage.addon.primary.ExternalPrimaryStorageVO;
import org.fenlario.header.storage.addon.primary.PrimaryStorageControllerSvc;
import org.fenlario.header.volume.VolumeVO;

class BareMetal2Gateway$7 extends NoRollbackFlow {
    String __name__ = "do-active-root-volume";
    final BareMetal2Gateway gateway;
    private final ExternalPrimaryStorageVO storageVO;
    private final NoErrorCompletion completion;
    private final BareMetal2GatewayCommands.PrepareConvertVolumeConfigCmd cmd;
    private final VolumeVO volumeVO;

    BareMetal2Gateway$7(BareMetal2Gateway gateway, ExternalPrimaryStorageVO storageVO, NoErrorCompletion completion,
            BareMetal2GatewayCommands.PrepareConvertVolumeConfigCmd cmd, VolumeVO volumeVO) {
        this.gateway = gateway;
        this.storageVO = storageVO;
        this.completion = completion;
        this.cmd = cmd;
        this.volumeVO = volumeVO;
    }

    public void run(final FlowTrigger trigger, final Map data) {
        PrimaryStorageControllerSvc controllerSvc = gateway.extPsFactory.getControllerSvc(this.storageVO.getUuid());
        // run never calls the trigger itself, so the flow advances or fails only from the connect
        // callback, which receives the trigger along with storageVO, volumeVO and cmd.
        controllerSvc.connect(storageVO.getConfig(), storageVO.getUrl(),
                new BareMetal2Gateway$7$1(this, completion, new AsyncBackup[0], storageVO, volumeVO, trigger, cmd));
    }

    @Override
    public boolean skip(Map data) {
        // The null test comes first so that a missing storage record skips the step before cmd is
        // touched. Otherwise the step runs only when the instance's gateway IP string equals this
        // gateway's provision NIC IP.
        return storageVO == null || !cmd.getBmInstance().getGatewayIp().equals(gateway.self.getProvisionNic().getIp());
    }
}
