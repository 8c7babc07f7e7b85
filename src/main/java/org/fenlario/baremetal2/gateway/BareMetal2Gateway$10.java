/*
 * Error handler of the flow that prepares a volume-convert config: when the flow fails, it puts
 * the error on the reply, answers the PrepareConvertVolumeConfigMsg over the bus and then signals
 * the caller's completion. handle sets thread context, then passes its body to AsyncBackupAspect
 * through BareMetal2Gateway$10$AjcClosure1.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.instance.PrepareConvertVolumeConfigMsg;
import org.fenlario.baremetal2.instance.PrepareConvertVolumeConfigReply;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2Gateway$10 extends FlowErrorHandler {
    BareMetal2Gateway$10(BareMetal2Gateway gateway, AsyncBackup backup, AsyncBackup[] backups, PrepareConvertVolumeConfigReply reply, PrepareConvertVolumeConfigMsg msg, NoErrorCompletion completion) {
        this.gateway = gateway;
        this.reply = reply;
        this.msg = msg;
        this.completion = completion;
        super(backup, backups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
    private final PrepareConvertVolumeConfigReply reply;
    private final PrepareConvertVolumeConfigMsg msg;
    private final NoErrorCompletion completion;

    final BareMetal2Gateway gateway;
    static final void handle_aroundBody0(BareMetal2Gateway$10 out, ErrorCode errCode, Map data) {
        // The flow's error is passed on unchanged; the data map is not used.
        out.reply.setError(errCode);
        out.gateway.bus.reply(out.msg, out.reply);
        // completion.done is called only after the bus reply has been sent, so the caller is
        // released after the sender is answered.
        out.completion.done();
    }

    // woven: the body runs inside AsyncBackupAspect via BareMetal2Gateway$10$AjcClosure1
    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Three slots: the handler, the error code and the data map, read back by the closure in
        // that order.
        Object[] state = new Object[3];
        state[0] = this;
        state[1] = errCode;
        state[2] = data;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new BareMetal2Gateway$10$AjcClosure1(state));
    }
}
