/*
 * Done handler for a gateway deletion workflow. handle(Map) runs the thread-context before advice,
 * then the async-backup around advice, whose closure calls handle_aroundBody0. That body starts
 * the "deletion.cleanup" cascade, publishes the API event on the bus, and fires a canonical
 * "/baremetal2/gateway/delete" event that carries the gateway UUID from the request message.
 */
package org.fenlario.baremetal2.gateway;

import java.util.List;
import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NopeCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class BareMetal2Gateway$29 extends FlowDoneHandler {
    final BareMetal2Gateway gateway;
    private final String issuer;
    private final List ctx;
    /**
     * Reply event for the delete request. It is published when the handler body runs.
     */
    private final APIDeleteBareMetal2GatewayEvent event;
    /**
     * The delete request. Only its UUID is read here, to fill the canonical event data.
     */
    private final APIDeleteBareMetal2GatewayMsg msg;

    BareMetal2Gateway$29(BareMetal2Gateway gateway, AsyncBackup async, AsyncBackup[] others, String issuer, List ctx, APIDeleteBareMetal2GatewayEvent event, APIDeleteBareMetal2GatewayMsg msg) {
        super(async, others);
        this.gateway = gateway;
        this.issuer = issuer;
        this.ctx = ctx;
        this.event = event;
        this.msg = msg;
        // The thread-context aspect's after advice runs as the last step of construction, after
        // every field is set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // woven advice: the body runs through the async-backup aspect
    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = data;
        // The handler goes in args[0] and the flow data in args[1]. The closure reads the map back
        // from the second slot of its state.
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this,
                new BareMetal2Gateway$29$AjcClosure1(args));
    }

    /**
     * The steps run in a fixed order: start the cleanup cascade, publish the reply event, then
     * fire the canonical event. None of these steps checks the outcome of another.
     */
    static final void handle_aroundBody0(BareMetal2Gateway$29 self, Map data) {
        // The cleanup call gets a NopeCompletion, and execution goes straight on to publishing
        // without looking at the cleanup's result.
        self.gateway.casf.asyncCascadeFull("deletion.cleanup", self.issuer, self.ctx, new NopeCompletion(new AsyncBackup[0]));
        self.gateway.bus.publish(self.event);
        BareMetal2GatewayCanonicalEvents.BareMetal2GatewayDeletedData d = new BareMetal2GatewayCanonicalEvents.BareMetal2GatewayDeletedData();
        d.setGatewayUuid(self.msg.getUuid());
        self.gateway.evtf.fire("/baremetal2/gateway/delete", d);
    }
}
