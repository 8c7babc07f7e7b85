/*
 * Runs when a flow fails: it puts an error on the API delete event and publishes the event, so the
 * caller gets a failed result. handle first sets the thread context. It then passes the error code
 * and data map through AsyncBackupAspect around advice, whose closure calls handle_aroundBody0.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.SysErrors;

class BareMetal2ProvisionNetworkBase$5 extends FlowErrorHandler {
    final BareMetal2ProvisionNetworkBase base;
    private final APIDeleteBareMetal2ProvisionNetworkEvent event;

    BareMetal2ProvisionNetworkBase$5(BareMetal2ProvisionNetworkBase base, AsyncBackup backup, AsyncBackup[] backups, APIDeleteBareMetal2ProvisionNetworkEvent event) {
        this.base = base;
        this.event = event;
        super(backup, backups);
        // The thread context aspect runs once super has stored the backups.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(ErrorCode errCode, Map data) {
        ErrorCode code = errCode;
        Map map = data;
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = code;
        args[2] = map;
        // The array order (handler, error code, map) must match the indices that $5$AjcClosure1
        // reads.
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new BareMetal2ProvisionNetworkBase$5$AjcClosure1(args));
    }

    static final void handle_aroundBody0(BareMetal2ProvisionNetworkBase$5 self, ErrorCode errCode, Map data) {
        // The new error is built from DELETE_RESOURCE_ERROR, the flow's error and that error's
        // details, so the reply keeps both the resource-deletion category and the original detail.
        self.event.setError(Platform.err(SysErrors.DELETE_RESOURCE_ERROR, errCode, errCode.getDetails(), new Object[0]));
        // Publishing comes after setError, so the event already carries the error when it goes
        // out.
        self.base.bus.publish(self.event);
    }
}
