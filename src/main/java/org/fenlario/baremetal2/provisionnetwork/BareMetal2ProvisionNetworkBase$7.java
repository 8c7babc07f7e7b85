/*
 * Completion callback for an update of the provision network that the outer base object holds. On
 * success it saves and reloads the base's entity, tells extension points, puts the new inventory
 * on the API event and publishes it. On failure it publishes the same event with the error
 * instead. Each public entry runs thread-context advice, then hands a closure to async-backup
 * advice, and the wrapping bodies pass the real work to single-call advice.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2ProvisionNetworkBase$7 extends Completion {
    /**
     * Outer object whose entity, database facade, extension emitter and bus the static bodies
     * reach through this field, so it is not private.
     */
    final BareMetal2ProvisionNetworkBase base;
    private final APIUpdateBareMetal2ProvisionNetworkEvent event;

    BareMetal2ProvisionNetworkBase$7(BareMetal2ProvisionNetworkBase base, AsyncBackup backup,
            AsyncBackup[] backups, APIUpdateBareMetal2ProvisionNetworkEvent event) {
        super(backup, backups);
        this.base = base;
        this.event = event;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this};
        // The closure's state array holds only this callback, so success hands the advice nothing
        // but the instance itself.
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new BareMetal2ProvisionNetworkBase$7$AjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, errorCode};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new BareMetal2ProvisionNetworkBase$7$AjcClosure7(args));
    }

    static final void success_aroundBody0(BareMetal2ProvisionNetworkBase$7 callback) {
        // Saving comes first and self is replaced with what updateAndRefresh returns, so both
        // getSelfInventory calls below build from that returned object and not the one held before
        // the save.
        callback.base.self = callback.base.dbf.updateAndRefresh(callback.base.self);
        callback.base.extpEmitter.afterUpdate(callback.base.getSelfInventory());
        callback.event.setInventory(callback.base.getSelfInventory());
        // The event is published only after its inventory is set, so its receivers see the values
        // read after the save.
        callback.base.bus.publish(callback.event);
    }

    // makes sure the success body runs only once
    static final void success_aroundBody2(BareMetal2ProvisionNetworkBase$7 callback) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[]{callback};
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(callback,
                new BareMetal2ProvisionNetworkBase$7$AjcClosure1(args));
    }

    static final void fail_aroundBody4(BareMetal2ProvisionNetworkBase$7 callback, ErrorCode errorCode) {
        // The failure path leaves the entity and extension points alone and only puts the error on
        // the event before publishing it.
        callback.event.setError(errorCode);
        callback.base.bus.publish(callback.event);
    }

    // makes sure the fail body runs only once
    static final void fail_aroundBody6(BareMetal2ProvisionNetworkBase$7 callback, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[]{callback, errorCode};
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(callback,
                new BareMetal2ProvisionNetworkBase$7$AjcClosure5(args));
    }
}
