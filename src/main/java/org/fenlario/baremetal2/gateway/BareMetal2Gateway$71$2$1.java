/*
 * Handles the agent's reply to the access-path lookup for a block volume. On success it stores the
 * first returned access-path info in the shared flow state and advances the flow, so the attach
 * step can read the gateway IPs from it; otherwise it fails the flow trigger. The public success
 * and fail callbacks only set thread context and pass a closure holding {this, value} to the async
 * backup aspect, and that closure runs the static body methods.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class BareMetal2Gateway$71$2$1 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.GetAccessPathInfoRsp> {
    final BareMetal2Gateway$71$2 flow;
    private final FlowTrigger trigger;
    private final BareMetal2GatewayCommands.GetAccessPathInfoCmd cmd;

    /**
     * The backup argument goes to the superclass; the creating flow passes its own trigger in this
     * slot as well as in the trigger slot.
     */
    BareMetal2Gateway$71$2$1(BareMetal2Gateway$71$2 flow, AsyncBackup backup, AsyncBackup[] backups,
            FlowTrigger trigger, BareMetal2GatewayCommands.GetAccessPathInfoCmd cmd) {
        super(backup, backups);
        this.flow = flow;
        this.trigger = trigger;
        this.cmd = cmd;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // the body runs in fail_aroundBody0, wrapped by the thread context and async backup aspects
    @Override
    public void fail(ErrorCode err) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        // Element 0 is the callback and element 1 the error, and the closure reads the error back
        // from index 1, so this order must not change.
        Object[] state = new Object[]{this, err};
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new BareMetal2Gateway$71$2$1$AjcClosure1(state));
    }

    // the body runs in success_aroundBody2, wrapped by the thread context and async backup aspects
    @Override
    public void success(BareMetal2GatewayCommands.GetAccessPathInfoRsp ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        // Same layout as in fail: the closure casts index 1 back to GetAccessPathInfoRsp.
        Object[] state = new Object[]{this, ret};
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new BareMetal2Gateway$71$2$1$AjcClosure3(state));
    }

    /**
     * Tells the JSON callback which type to parse the reply body into.
     */
    @Override
    public Class<BareMetal2GatewayCommands.GetAccessPathInfoRsp> getReturnClass() {
        return BareMetal2GatewayCommands.GetAccessPathInfoRsp.class;
    }

    /**
     * The error is handed to the trigger unchanged, which stops the flow chain with it.
     */
    static final void fail_aroundBody0(BareMetal2Gateway$71$2$1 self, ErrorCode err) {
        self.trigger.fail(err);
    }

    static final void success_aroundBody2(BareMetal2Gateway$71$2$1 self, BareMetal2GatewayCommands.GetAccessPathInfoRsp ret) {
        // Only the first entry of getInfos() is kept, and the list is read without a size check,
        // so a successful reply must carry at least one entry.
        if (ret.isSuccess()) {
            self.flow.shareFlow.volumeAccessPathInfo = ret.getInfos().get(0);
            self.trigger.next();
        } else {
            // A reply that parsed but reports failure becomes an operr error naming the volume's
            // iSCSI path, the volume uuid and the agent's error text.
            self.trigger.fail(Platform.operr("failed to get gateway ips of the access path[iscsiPath: %s] for block volume %s, because %s", self.cmd.getVolume().getIscsiPath(), self.flow.shareFlow.volumeUuid, ret.getError()));
        }
    }
}
