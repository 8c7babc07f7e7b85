/*
 * Finishes a successful change-cluster workflow by reloading the gateway record and publishing the
 * API event with fresh inventory. handle applies SetThreadContextAspect's before advice. It then
 * passes a closure holding this handler and the data map to AsyncBackupAspect's around advice,
 * which proceeds into handle_aroundBody0.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class ChangeClusterDoneHandler extends FlowDoneHandler {
    private final APIChangeBareMetal2GatewayClusterEvent evt;
    final BareMetal2Gateway gateway;

    ChangeClusterDoneHandler(BareMetal2Gateway gateway, AsyncBackup __backup__, AsyncBackup[] ____asyncBackups, APIChangeBareMetal2GatewayClusterEvent event) {
        super(__backup__, ____asyncBackups);
        this.gateway = gateway;
        this.evt = event;
        // HasThreadContextAspect's after advice runs last, after gateway and evt are set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // sets the thread context, then runs the body through the async backup advice
    @Override
    public void handle(final Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this,
                new ChangeClusterDoneHandlerClosure1(new Object[]{this, data}));
    }

    /**
     * The data map is accepted but not read. Reload comes first so getSelfInventory reads the
     * stored record and not the earlier in-memory copy, and publish comes last so the event
     * carries that inventory.
     */
    static final void handle_aroundBody0(ChangeClusterDoneHandler handler, Map data) {
        handler.gateway.self = handler.gateway.dbf.reload(handler.gateway.self);
        handler.evt.setInventory(handler.gateway.getSelfInventory());
        handler.gateway.bus.publish(handler.evt);
    }
}
