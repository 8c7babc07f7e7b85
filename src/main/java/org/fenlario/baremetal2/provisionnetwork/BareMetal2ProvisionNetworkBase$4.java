/*
 * Runs when a flow finishes: it starts the "deletion.cleanup" cascade and then publishes the API
 * delete event, with no error set on it here. handle first sets the thread context through one
 * aspect. It then gives the real body to AsyncBackupAspect as around advice through the closure,
 * which calls handle_aroundBody0.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;
import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NopeCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class BareMetal2ProvisionNetworkBase$4 extends FlowDoneHandler {
    final BareMetal2ProvisionNetworkBase base;
    private final String issuer;
    private final List ctx;
    private final APIDeleteBareMetal2ProvisionNetworkEvent event;

    BareMetal2ProvisionNetworkBase$4(BareMetal2ProvisionNetworkBase base, AsyncBackup backup, AsyncBackup[] backups, String issuer, List ctx, APIDeleteBareMetal2ProvisionNetworkEvent event) {
        this.base = base;
        this.issuer = issuer;
        this.ctx = ctx;
        this.event = event;
        super(backup, backups);
        // The thread context aspect runs after super has stored the backups, at the end of
        // construction.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(Map data) {
        Map map = data;
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = map;
        // The closure carries this handler and the data map, in that order, so AsyncBackupAspect
        // can proceed into handle_aroundBody0.
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new BareMetal2ProvisionNetworkBase$4$AjcClosure1(args));
    }

    static final void handle_aroundBody0(BareMetal2ProvisionNetworkBase$4 self, Map data) {
        // The cleanup cascade gets a new NopeCompletion with no backups, which holds no reference
        // to the event.
        self.base.casf.asyncCascadeFull("deletion.cleanup", self.issuer, self.ctx, new NopeCompletion(new AsyncBackup[0]));
        // The event is published right after asyncCascadeFull returns, without waiting for that
        // completion.
        self.base.bus.publish(self.event);
    }
}
