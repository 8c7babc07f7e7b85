/*
 * Handles the asynchronous JSON REST answer to an inspect-by-instance request sent through a
 * baremetal2 gateway. Transport failures, error responses and successful responses each lead to a
 * reply on the InspectBareMetal2ThroughGatewayMsg. For a successful response the reply is deferred
 * until the chassis hardware-info syncer finishes, and a BareMetal2Gateway$2$1 completion sends
 * it. success() and fail() run the thread-context before advice and then the AsyncBackup around
 * advice, which reaches success_aroundBody2 or fail_aroundBody0 through the matching closure. The
 * reply, msg and chassisVO captured at construction are shared by both paths.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.BareMetal2Errors;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisHardwareInfoSyncer;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.baremetal2.instance.InspectBareMetal2ThroughGatewayMsg;
import org.fenlario.baremetal2.instance.InspectBareMetal2ThroughGatewayReply;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class BareMetal2Gateway$2 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.InspectBareMetal2ByInstanceRsp> {
    final BareMetal2Gateway gateway;
    private final InspectBareMetal2ThroughGatewayReply reply;
    private final InspectBareMetal2ThroughGatewayMsg msg;
    private final BareMetal2IpmiChassisVO chassisVO;
    BareMetal2Gateway$2(BareMetal2Gateway gateway, AsyncBackup backup, AsyncBackup[] backups, InspectBareMetal2ThroughGatewayReply reply, InspectBareMetal2ThroughGatewayMsg msg, BareMetal2IpmiChassisVO chassisVO) {
        this.gateway = gateway;
        this.reply = reply;
        this.msg = msg;
        this.chassisVO = chassisVO;
        super(backup, backups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void fail(ErrorCode err) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this, new BareMetal2Gateway$2$AjcClosure1(new Object[]{this, err}));
    }

    @Override
    public void success(BareMetal2GatewayCommands.InspectBareMetal2ByInstanceRsp ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this, new BareMetal2Gateway$2$AjcClosure3(new Object[]{this, ret}));
    }

    @Override
    public Class<BareMetal2GatewayCommands.InspectBareMetal2ByInstanceRsp> getReturnClass() {
        return BareMetal2GatewayCommands.InspectBareMetal2ByInstanceRsp.class;
    }

    // HTTP failures are reported as a gateway (nginx) connection error
    static final void fail_aroundBody0(BareMetal2Gateway$2 self, ErrorCode err) {
        // The match is on the error code string. An HTTP_ERROR from the transport becomes
        // NGINX_CONNECTION_ERROR carrying only err.getDetails(), while any other code is wrapped
        // as an operation error that embeds the whole ErrorCode.
        if (err.getCode().equals(SysErrors.HTTP_ERROR.toString())) {
            self.reply.setError(Platform.err(BareMetal2Errors.NGINX_CONNECTION_ERROR, "failed to inspect baremetal2 chassis by instance[uuid:%s] through gateway[uuid:%s], because %s", new Object[]{self.msg.getInstanceUuid(), self.msg.getGatewayUuid(), err.getDetails()}));
        } else {
            self.reply.setError(Platform.operr("failed to inspect baremetal2 chassis by instance[uuid:%s] through gateway[uuid:%s], because %s", new Object[]{self.msg.getInstanceUuid(), self.msg.getGatewayUuid(), err}));
        }
        // Both branches fall through to this single reply.
        self.gateway.bus.reply(self.msg, self.reply);
    }

    static final void success_aroundBody2(BareMetal2Gateway$2 self, BareMetal2GatewayCommands.InspectBareMetal2ByInstanceRsp ret) {
        // A response that decoded but reports isSuccess() false is answered here with the agent's
        // error text, and the early return means no hardware info is synced.
        if (!ret.isSuccess()) {
            self.reply.setError(Platform.operr("failed to inspect baremetal2 chassis by instance[uuid:%s] through gateway[uuid:%s], because %s", new Object[]{self.msg.getInstanceUuid(), self.msg.getGatewayUuid(), ret.getError()}));
            self.gateway.bus.reply(self.msg, self.reply);
            return;
        }
        BareMetal2Gateway.logger.debug(String.format("successfully inspect baremetal2 chassis by instance[uuid:%s] through gateway[uuid:%s]", self.msg.getInstanceUuid(), self.msg.getGatewayUuid()));
        // The syncer is bound to the chassis UUID captured at construction, and no reply is sent
        // here: the BareMetal2Gateway$2$1 completion replies once addHardwareInfo finishes or
        // fails, with msg also passed as its AsyncBackup.
        BareMetal2ChassisHardwareInfoSyncer syncer = new BareMetal2ChassisHardwareInfoSyncer(self.chassisVO.getUuid());
        syncer.addHardwareInfo(ret.getHardwareInfo(), new BareMetal2Gateway$2$1(self, self.msg, new AsyncBackup[0], self.msg, self.reply));
    }
}
