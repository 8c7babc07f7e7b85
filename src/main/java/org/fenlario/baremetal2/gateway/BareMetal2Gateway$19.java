/*
 * Finishes a failed convert-volume-to-chassis-local-disk flow by copying the flow's ErrorCode into
 * the prepared reply and sending it back for the original message. handle() runs the
 * thread-context before advice, then hands {this, errCode, data} to the AsyncBackup around advice
 * through BareMetal2Gateway$19$AjcClosure1, which calls handle_aroundBody0.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.instance.ConvertRootVolumeToChassisLocalDiskReply;
import org.fenlario.baremetal2.instance.ConvertVolumeToChassisLocalDiskMsg;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2Gateway$19 extends FlowErrorHandler {
    final BareMetal2Gateway gateway;
    private final ConvertRootVolumeToChassisLocalDiskReply reply;
    private final ConvertVolumeToChassisLocalDiskMsg msg;
    BareMetal2Gateway$19(BareMetal2Gateway gateway, AsyncBackup backup, AsyncBackup[] backups, ConvertRootVolumeToChassisLocalDiskReply reply, ConvertVolumeToChassisLocalDiskMsg msg) {
        this.gateway = gateway;
        this.reply = reply;
        this.msg = msg;
        super(backup, backups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new BareMetal2Gateway$19$AjcClosure1(new Object[]{this, errCode, data}));
    }

    // body of handle(), run inside the AsyncBackup around advice
    static final void handle_aroundBody0(BareMetal2Gateway$19 self, ErrorCode errCode, Map data) {
        // The data map is ignored, so only the error code reaches the caller, and no tag or
        // instance status is changed on this path.
        self.reply.setError(errCode);
        self.gateway.bus.reply(self.msg, self.reply);
    }
}
