/*
 * Handles a failed start flow for a bare metal instance. It reloads the instance record, emits the
 * start-failure extension event, and rolls back state and gateways through
 * BareMetal2InstanceBase$9$1. It then fails the caller's completion. For the hypervisor
 * start-failure code, the failure is sent only after access$10 on the outer base has run for the
 * destination host, through BareMetal2InstanceBase$9$2. handle() wraps the body in the
 * thread-context aspect first and the async-backup aspect second.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.HostErrors;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceState;

class BareMetal2InstanceBase$9 extends FlowErrorHandler {

    final BareMetal2InstanceBase this$0;
    private final Completion val$completion;
    private final VmInstanceState val$originState;
    private final String val$bmGatewayUuid;
    private final String val$bmLastGatewayUuid;

    BareMetal2InstanceBase$9(BareMetal2InstanceBase base, AsyncBackup backup, AsyncBackup[] backups, Completion completion, VmInstanceState originState, String bmGatewayUuid, String bmLastGatewayUuid) {
        super(backup, backups);
        this.this$0 = base;
        this.val$completion = completion;
        this.val$originState = originState;
        this.val$bmGatewayUuid = bmGatewayUuid;
        this.val$bmLastGatewayUuid = bmLastGatewayUuid;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new BareMetal2InstanceBase$9$AjcClosure1(new Object[]{this, errCode, data}));
    }

    static final void handle_aroundBody0(BareMetal2InstanceBase$9 ajc$this, ErrorCode errCode, Map data) {
        // Reloading first means the extension event and the rollback both start from the current
        // database row, not from whatever self held when the flow began.
        ajc$this.this$0.self = (BareMetal2InstanceVO)ajc$this.this$0.dbf.reload(ajc$this.this$0.self);
        ajc$this.this$0.extEmitter.failedToStartVm(ajc$this.this$0.getSelfInventory(), errCode);
        // The spec comes from the flow data under the VmInstanceSpec parameter name and is used
        // only for the destination host in the hypervisor branch.
        BareMetal2InstanceSpec spec = (BareMetal2InstanceSpec)data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());
        // roll back the state and gateways of the instance
        new BareMetal2InstanceBase$9$1(ajc$this, ajc$this.val$originState, ajc$this.val$bmGatewayUuid, ajc$this.val$bmLastGatewayUuid).execute();
        // Only this error code triggers the extra host call; any other code fails the completion
        // at once with the same error.
        if (HostErrors.FAILED_TO_START_VM_ON_HYPERVISOR.isEqual(errCode.getCode())) {
            // The caller's completion is both the async backup and the target of fail, so the
            // caller receives the original error once the host call finishes.
            BareMetal2InstanceBase.access$10(ajc$this.this$0, spec.getDestHost().getUuid(), new BareMetal2InstanceBase$9$2(ajc$this, new AsyncBackup[]{ajc$this.val$completion}, ajc$this.val$completion, errCode));
        } else {
            ajc$this.val$completion.fail(errCode);
        }
    }
}
