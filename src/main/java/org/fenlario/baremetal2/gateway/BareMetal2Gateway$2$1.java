/*
 * Completion handed to the chassis hardware-info syncer after a successful gateway inspection; it
 * answers the InspectBareMetal2ThroughGatewayMsg either plainly or with the syncer's error. Each
 * callback passes through two layers of around advice: success() wraps success_aroundBody2 in the
 * AsyncBackup advice, which in turn wraps success_aroundBody0 in the CompletionSingleCallAspect
 * advice. fail() follows the same pattern through fail_aroundBody6 and fail_aroundBody4. The outer
 * field reaches the gateway's message bus through BareMetal2Gateway$2, and msg and reply are the
 * same objects that callback received.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.instance.InspectBareMetal2ThroughGatewayMsg;
import org.fenlario.baremetal2.instance.InspectBareMetal2ThroughGatewayReply;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2Gateway$2$1 extends Completion {
    final BareMetal2Gateway$2 outer;
    private final InspectBareMetal2ThroughGatewayMsg msg;
    private final InspectBareMetal2ThroughGatewayReply reply;
    BareMetal2Gateway$2$1(BareMetal2Gateway$2 outer, AsyncBackup backup, AsyncBackup[] backups, InspectBareMetal2ThroughGatewayMsg msg, InspectBareMetal2ThroughGatewayReply reply) {
        this.outer = outer;
        this.msg = msg;
        this.reply = reply;
        super(backup, backups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    /**
     * success() builds the closure chain from the outside in, with AjcClosure3 here and
     * AjcClosure1 inside success_aroundBody2, so the reply is sent only from the innermost body.
     */
    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new BareMetal2Gateway$2$1$AjcClosure3(new Object[]{this}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new BareMetal2Gateway$2$1$AjcClosure7(new Object[]{this, errorCode}));
    }

    /**
     * Replies with the reply object as it was passed in, so the caller sees success and nothing
     * extra is filled in here.
     */
    static final void success_aroundBody0(BareMetal2Gateway$2$1 self) {
        self.outer.gateway.bus.reply(self.msg, self.reply);
    }

    // inside the AsyncBackup advice, guard success() against being called twice
    static final void success_aroundBody2(BareMetal2Gateway$2$1 self) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(self, new BareMetal2Gateway$2$1$AjcClosure1(new Object[]{self}));
    }

    /**
     * The syncer's error is stored on the shared reply before sending, so the inspection is
     * reported as failed even though the gateway call itself had succeeded.
     */
    static final void fail_aroundBody4(BareMetal2Gateway$2$1 self, ErrorCode errorCode) {
        self.reply.setError(errorCode);
        self.outer.gateway.bus.reply(self.msg, self.reply);
    }

    // inside the AsyncBackup advice, guard fail() against being called twice
    static final void fail_aroundBody6(BareMetal2Gateway$2$1 self, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(self, new BareMetal2Gateway$2$1$AjcClosure5(new Object[]{self, errorCode}));
    }
}
