/*
 * Completion callback that answers one InspectBareMetal2ChassisMsg on the chassis bus once an
 * inspection finishes. On success the reply carries the inventory from chassis.getSelfInventory().
 * On failure it carries the error code. Both paths send the same captured msg and reply through
 * chassis.bus. Each public callback first runs the SetThreadContextAspect before advice, then
 * enters AsyncBackupAspect around advice with a closure. The call then passes through a second
 * static layer that applies CompletionSingleCallAspect before the body holding the real work runs.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.fenlario.baremetal2.chassis.InspectBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.InspectBareMetal2ChassisReply;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2IpmiChassisBase$8 extends Completion {
    /**
     * Package-visible so the static aroundBody methods can reach the chassis whose bus and
     * inventory they use.
     */
    final BareMetal2IpmiChassisBase chassis;
    /**
     * Filled in by whichever body runs, success or failure, just before it is sent.
     */
    private final InspectBareMetal2ChassisReply reply;
    private final InspectBareMetal2ChassisMsg msg;

    BareMetal2IpmiChassisBase$8(BareMetal2IpmiChassisBase chassis, AsyncBackup backup, AsyncBackup[] backups, InspectBareMetal2ChassisReply reply, InspectBareMetal2ChassisMsg msg) {
        super(backup, backups);
        this.chassis = chassis;
        this.reply = reply;
        this.msg = msg;
        // Runs the HasThreadContextAspect after advice only once every field is assigned, so the
        // aspect sees a fully built callback.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // woven chain: AsyncBackupAspect -> CompletionSingleCallAspect -> actual body
    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        // AjcClosure3 carries only this, since success takes no arguments.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new BareMetal2IpmiChassisBase$8$AjcClosure3(new Object[]{this}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        // The error code travels inside the closure's state array next to this, so the body can
        // read it after the advice proceeds.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new BareMetal2IpmiChassisBase$8$AjcClosure7(new Object[]{this, errorCode}));
    }

    final static void success_aroundBody0(BareMetal2IpmiChassisBase$8 ajc$this) {
        // The inventory is read when success fires, not when the callback was built.
        ajc$this.reply.setInventory(ajc$this.chassis.getSelfInventory());
        ajc$this.chassis.bus.reply(ajc$this.msg, ajc$this.reply);
    }

    final static void success_aroundBody2(BareMetal2IpmiChassisBase$8 ajc$this) {
        // Middle layer that passes control through CompletionSingleCallAspect around advice before
        // the body that sends the reply.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(ajc$this, new BareMetal2IpmiChassisBase$8$AjcClosure1(new Object[]{ajc$this}));
    }

    final static void fail_aroundBody4(BareMetal2IpmiChassisBase$8 ajc$this, ErrorCode errorCode) {
        ajc$this.reply.setError(errorCode);
        ajc$this.chassis.bus.reply(ajc$this.msg, ajc$this.reply);
    }

    final static void fail_aroundBody6(BareMetal2IpmiChassisBase$8 ajc$this, ErrorCode errorCode) {
        // Failure counterpart of the middle layer; it forwards the error code in the closure so
        // the body can store it on the reply.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(ajc$this, new BareMetal2IpmiChassisBase$8$AjcClosure5(new Object[]{ajc$this, errorCode}));
    }

}
