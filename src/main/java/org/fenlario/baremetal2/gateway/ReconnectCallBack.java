/*
 * Answers a reconnect request by publishing its API event once the reply arrives. run applies
 * SetThreadContextAspect's before advice, then AsyncBackupAspect's around advice with a closure of
 * this callback and the reply, and reaches run_aroundBody0. A successful reply reloads the gateway
 * record and sets its inventory on the event. A failed one sets the reply's error instead.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

class ReconnectCallBack extends CloudBusCallBack {
    final BareMetal2Gateway gateway;
    private final APIReconnectBareMetal2GatewayEvent evt;

    ReconnectCallBack(BareMetal2Gateway gateway, AsyncBackup __backup__, AsyncBackup[] ____asyncBackups, APIReconnectBareMetal2GatewayEvent event) {
        super(__backup__, ____asyncBackups);
        this.gateway = gateway;
        this.evt = event;
        // HasThreadContextAspect's after advice is the last constructor step.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // sets the thread context, then runs the body through the async backup advice
    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new ReconnectCallBackClosure1(new Object[]{this, reply}));
    }

    /**
     * Both branches end in one publish, so each reply produces exactly one event, either with
     * inventory or with an error.
     */
    static final void run_aroundBody0(ReconnectCallBack callBack, MessageReply reply) {
        if (reply.isSuccess()) {
            // The reload precedes the inventory read, so the event reflects the record as stored
            // after reconnecting.
            callBack.gateway.self = callBack.gateway.dbf.reload(callBack.gateway.self);
            callBack.evt.setInventory(callBack.gateway.getSelfInventory());
        } else {
            callBack.evt.setError(reply.getError());
        }

        callBack.gateway.bus.publish(callBack.evt);
    }
}
