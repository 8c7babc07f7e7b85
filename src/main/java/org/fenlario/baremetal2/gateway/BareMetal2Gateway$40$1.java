/*
 * REST callback for the gateway agent's answer to a prepare-provision-network command, used inside
 * the $40 flow. It turns the outcome into a flow decision. A transport failure or an
 * agent-reported failure fails the trigger, and only a successful response calls next(). Each
 * entry point sets the thread context and then goes through AsyncBackupAspect's around advice,
 * whose closures call the static bodies.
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

class BareMetal2Gateway$40$1 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayRsp> {
    final BareMetal2Gateway$40 this$1;
    /**
     * Trigger of the enclosing flow; every outcome ends in exactly one call to next() or fail() on
     * it.
     */
    private final FlowTrigger val$trigger;

    BareMetal2Gateway$40$1(BareMetal2Gateway$40 flow, final AsyncBackup backup, final AsyncBackup[] backups, final FlowTrigger val$trigger) {
        super(backup, backups);
        this.this$1 = flow;
        this.val$trigger = val$trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayRsp ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = ret;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new BareMetal2Gateway$40$1$AjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode err) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = err;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new BareMetal2Gateway$40$1$AjcClosure1(args));
    }

    @Override
    public Class<BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayRsp> getReturnClass() {
        return BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayRsp.class;
    }

    // fail() body, run through the aspect closure
    static final void fail_aroundBody0(BareMetal2Gateway$40$1 callback, ErrorCode err) {
        // A transport error is passed to the trigger unchanged.
        callback.val$trigger.fail(err);
    }

    // success() body, run through the aspect closure
    static final void success_aroundBody2(BareMetal2Gateway$40$1 callback, BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayRsp ret) {
        if (!ret.isSuccess()) {
            // The agent's error text is wrapped together with the gateway uuid, which is reached
            // through the outer flow's gateway.
            callback.val$trigger.fail(Platform.operr("failed to prepare provision network in gateway[uuid:%s], because %s", callback.this$1.this$0.self.getUuid(), ret.getError()));
        } else {
            // Only a response whose isSuccess() is true lets the flow continue.
            callback.val$trigger.next();
        }
    }
}
