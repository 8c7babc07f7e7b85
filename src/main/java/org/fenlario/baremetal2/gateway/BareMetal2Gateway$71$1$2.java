/*
 * Callback for the gateway's destroy-volume HTTP response, sent when the
 * "prepare-volume-in-gateway" step is rolled back. Both outcomes go through the same
 * AsyncBackupAspect around-advice path as the other callbacks. Both end in rollback() on the
 * stored FlowRollback, so the result of the destroy call never changes how the rollback continues.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class BareMetal2Gateway$71$1$2 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.DestroyVolumeForInstanceRsp> {
    final BareMetal2Gateway$71$1 flow;
    /**
     * Despite its name, this field holds the FlowRollback given to the constructor, and both
     * static bodies call rollback() on it.
     */
    private final FlowRollback trigger;

    BareMetal2Gateway$71$1$2(BareMetal2Gateway$71$1 flow, AsyncBackup backup, AsyncBackup[] backups,
            FlowRollback rollback) {
        super(backup, backups);
        this.flow = flow;
        this.trigger = rollback;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void fail(ErrorCode err) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = err;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new BareMetal2Gateway$71$1$2$AjcClosure1(args));
    }

    @Override
    public void success(BareMetal2GatewayCommands.DestroyVolumeForInstanceRsp ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = ret;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new BareMetal2Gateway$71$1$2$AjcClosure3(args));
    }

    @Override
    public Class<BareMetal2GatewayCommands.DestroyVolumeForInstanceRsp> getReturnClass() {
        return BareMetal2GatewayCommands.DestroyVolumeForInstanceRsp.class;
    }

    /**
     * The error is dropped, so a failed destroy request still lets the rollback chain move on.
     */
    static final void fail_aroundBody0(BareMetal2Gateway$71$1$2 callback, ErrorCode err) {
        callback.trigger.rollback();
    }

    static final void success_aroundBody2(BareMetal2Gateway$71$1$2 callback,
            BareMetal2GatewayCommands.DestroyVolumeForInstanceRsp ret) {
        // The response's isSuccess flag is not checked, so a failure reported by the gateway is
        // handled the same way as a success.
        callback.trigger.rollback();
    }
}
