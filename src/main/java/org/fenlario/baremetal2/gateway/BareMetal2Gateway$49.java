/*
 * Turns the gateway's response to a create-console-proxy request for a bare-metal instance into
 * the bus reply, then signals the NoErrorCompletion it was given. Both fail and success run a
 * SetThreadContextAspect before-advice, then pass an AroundClosure to an AsyncBackupAspect
 * around-advice, which calls fail_aroundBody0 or success_aroundBody2. Both bodies send the reply
 * first and call val$completion.done() afterwards.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.CreateConsoleProxyForInstanceRsp;
import org.fenlario.baremetal2.instance.CreateConsoleProxyInGatewayMsg;
import org.fenlario.baremetal2.instance.CreateConsoleProxyInGatewayReply;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class BareMetal2Gateway$49 extends JsonAsyncRESTCallback<CreateConsoleProxyForInstanceRsp> {
    final BareMetal2Gateway this$0;
    private final CreateConsoleProxyInGatewayReply val$reply;
    private final CreateConsoleProxyInGatewayMsg val$msg;
    /**
     * Called once at the end of each body, after the reply, so whoever supplied it continues only
     * once the message has been answered.
     */
    private final NoErrorCompletion val$completion;

    BareMetal2Gateway$49(BareMetal2Gateway gateway, AsyncBackup holder, AsyncBackup[] chain, CreateConsoleProxyInGatewayReply createConsoleProxyInGatewayReply, CreateConsoleProxyInGatewayMsg createConsoleProxyInGatewayMsg, NoErrorCompletion noErrorCompletion) {
        super(holder, chain);
        this.this$0 = gateway;
        this.val$reply = createConsoleProxyInGatewayReply;
        this.val$msg = createConsoleProxyInGatewayMsg;
        this.val$completion = noErrorCompletion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void fail(ErrorCode err) {
        ErrorCode errorCode = err;
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        // Slot order {this, errorCode} matches what the closure reads back.
        AroundClosure closure = new BareMetal2Gateway$49$AjcClosure1(new Object[]{this, errorCode});
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this, closure);
    }

    @Override
    public void success(CreateConsoleProxyForInstanceRsp ret) {
        CreateConsoleProxyForInstanceRsp createConsoleProxyForInstanceRsp = ret;
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AroundClosure closure = new BareMetal2Gateway$49$AjcClosure3(new Object[]{this, createConsoleProxyForInstanceRsp});
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this, closure);
    }

    public Class<CreateConsoleProxyForInstanceRsp> getReturnClass() {
        return CreateConsoleProxyForInstanceRsp.class;
    }

    /**
     * Callback failure still calls done(), so the completion is signalled even when nothing came
     * back from the gateway.
     */
    static final void fail_aroundBody0(BareMetal2Gateway$49 ajc$this, ErrorCode err) {
        ajc$this.val$reply.setError(err);
        ajc$this.this$0.bus.reply(ajc$this.val$msg, ajc$this.val$reply);
        ajc$this.val$completion.done();
    }

    static final void success_aroundBody2(BareMetal2Gateway$49 ajc$this, CreateConsoleProxyForInstanceRsp ret) {
        // A response that is not marked successful becomes a Platform.operr error naming the
        // instance uuid, this gateway's uuid and the gateway's error, in that order.
        if (!ret.isSuccess()) {
            Object[] args = new Object[3];
            args[0] = ajc$this.val$msg.getInstanceUuid();
            args[1] = ajc$this.this$0.self.getUuid();
            args[2] = ret.getError();
            ajc$this.val$reply.setError(Platform.operr("failed to create console proxy for baremetal2 instance[uuid:%s] in gateway[uuid:%s], because %s", args));
        } else {
            // A null scheme falls back to "http". For example, a response with scheme null and
            // port 5900 gives a reply with "http" and 5900. The port is copied as it is.
            ajc$this.val$reply.setScheme(ret.getScheme() == null ? "http" : ret.getScheme());
            ajc$this.val$reply.setPort(ret.getPort());
            // The log line reads scheme and port back from the reply, so it shows the value after
            // the "http" fallback.
            BareMetal2Gateway.logger.info(String.format("successfully created console proxy [protocol:%s, port:%d] for baremetal2 instance[uuid:%s] in gateway[uuid:%s]", new Object[]{ajc$this.val$reply.getScheme(), ajc$this.val$reply.getPort(), ajc$this.val$msg.getInstanceUuid(), ajc$this.this$0.self.getUuid()}));
        }
        // Reply and done() run on both branches in this order.
        ajc$this.this$0.bus.reply(ajc$this.val$msg, ajc$this.val$reply);
        ajc$this.val$completion.done();
    }
}
