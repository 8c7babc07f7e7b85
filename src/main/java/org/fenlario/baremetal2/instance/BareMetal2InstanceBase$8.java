/*
 * Flow-done handler that records a finished start: it marks the instance running, copies placement
 * from the flow's spec into the instance record, saves it, notifies extensions and then signals
 * the completion. The spec is read from the flow data map under the VmInstanceSpec key. The state
 * change and the field updates happen inside the callback given to changeVmStateInDb. handle runs
 * the thread-context before-advice, then AsyncBackupAspect around-advice whose AjcClosure1 calls
 * handle_aroundBody0.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.Q;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceStateEvent;
import org.fenlario.header.vo.ResourceVO_;

class BareMetal2InstanceBase$8 extends FlowDoneHandler
{
    final BareMetal2InstanceBase base;
    /**
     * This gateway uuid becomes the last gateway only if a gateway record with that uuid exists
     * when the callback runs.
     */
    private final String recentGatewayUuid;
    private final Completion completion;
    BareMetal2InstanceBase$8(BareMetal2InstanceBase base, AsyncBackup backup, AsyncBackup[] backups, String recentGatewayUuid, Completion completion) { super(backup, backups); this.base = base; this.recentGatewayUuid = recentGatewayUuid; this.completion = completion; HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this); }

    // woven advice: the actual body runs in handle_aroundBody0 through the closure
    @Override
    public void handle(final Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = data;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this,
                new BareMetal2InstanceBase$8$AjcClosure1(args));
    }

    static final void handle_aroundBody0(BareMetal2InstanceBase$8 handler, Map data) {
        final BareMetal2InstanceSpec spec = (BareMetal2InstanceSpec) data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());
        final BareMetal2InstanceBase base = handler.base;
        final String recentGatewayUuid = handler.recentGatewayUuid;
        base.self = base.changeVmStateInDb(VmInstanceStateEvent.running, () -> {
            base.self.setZoneUuid(spec.getDestChassis().getZoneUuid());
            base.self.setClusterUuid(spec.getDestChassis().getClusterUuid());
            base.self.setChassisUuid(spec.getDestChassis().getUuid());
            // The gateway uuid comes from the spec's destination host, not from recentGatewayUuid.
            base.self.setGatewayUuid(spec.getDestHost().getUuid());
            // A null offering uuid leaves the stored offering untouched rather than clearing it.
            if (spec.getChassisOfferingUuid() != null) {
                base.self.setChassisOfferingUuid(spec.getChassisOfferingUuid());
            }

            // For example, if no BareMetal2GatewayVO row has recentGatewayUuid, lastGatewayUuid
            // becomes null.
            if (Q.New(BareMetal2GatewayVO.class).eq(ResourceVO_.uuid, recentGatewayUuid).isExists()) {
                base.self.setLastGatewayUuid(recentGatewayUuid);
            }else {
                base.self.setLastGatewayUuid(null);
            }
        });
        // Saves self after the state change and keeps the refreshed copy in base.self before the
        // extension hook and the success callback run.
        base.self = (BareMetal2InstanceVO) base.dbf.updateAndRefresh(base.self);

        BareMetal2InstanceBase.logger.debug(String.format("baremetal2 instance[uuid:%s] is running ..", base.self.getUuid()));
        base.extEmitter.afterStartVm(base.getSelfInventory());
        // This handler only ever signals success, and it does so after the debug log and the
        // afterStartVm hook.
        handler.completion.success();
    }
}
