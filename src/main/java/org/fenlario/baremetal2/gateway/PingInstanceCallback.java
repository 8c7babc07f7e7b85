/*
 * Handles the asynchronous JSON REST result of pinging a bare-metal instance through a gateway. It
 * answers the original bus message on both outcomes, and on a successful ping that reports an
 * agent version it also updates the instance's stored agent version and its latest-agent flag. The
 * success and fail entry points wrap their argument in an around-closure run by the async backup
 * aspect, which then calls the static onSuccess or onFail. Failures are sorted into two error
 * kinds, so that a plain HTTP error stands apart from other errors.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.BareMetal2Errors;
import org.fenlario.baremetal2.instance.BareMetal2AgentVersionComparer;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.PingBareMetal2InstanceThroughGatewayMsg;
import org.fenlario.baremetal2.instance.PingBareMetal2InstanceThroughGatewayReply;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class PingInstanceCallback extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.PingBareMetal2InstanceRsp> {
    private final PingBareMetal2InstanceThroughGatewayReply reply;
    private final PingBareMetal2InstanceThroughGatewayMsg msg;
    final BareMetal2Gateway gateway;

    PingInstanceCallback(final BareMetal2Gateway gateway, AsyncBackup asyncBackup, AsyncBackup[] backups, final PingBareMetal2InstanceThroughGatewayReply reply, final PingBareMetal2InstanceThroughGatewayMsg msg) {
        super(asyncBackup, backups);
        this.gateway = gateway;
        this.reply = reply;
        this.msg = msg;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void fail(ErrorCode err) {
        // restore the thread context, then run the body under the async backup aspect
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new PingInstanceCallbackFailClosure(new Object[]{this, err}));
    }

    /**
     * An error whose code equals SysErrors.HTTP_ERROR becomes a
     * BareMetal2Errors.NGINX_CONNECTION_ERROR carrying only err's details; any other code becomes
     * a generic operation error that embeds the whole err.
     */
    static final void onFail(final PingInstanceCallback callback, final ErrorCode err) {
        if (err.getCode().equals(SysErrors.HTTP_ERROR.toString())) {
            callback.reply.setError(Platform.err(
                    BareMetal2Errors.NGINX_CONNECTION_ERROR,
                    "failed to ping baremetal2 instance[uuid:%s] through gateway[uuid:%s], because %s",
                    callback.msg.getInstanceUuid(), callback.msg.getGatewayUuid(), err.getDetails()
            ));
        } else {
            // Here the full ErrorCode object is formatted into the message, not just its details.
            callback.reply.setError(Platform.operr(
                    "failed to ping baremetal2 instance[uuid:%s] through gateway[uuid:%s], because %s",
                    callback.msg.getInstanceUuid(), callback.msg.getGatewayUuid(), err
            ));
        }
        // Reached after either error kind, so a failed ping still answers msg once.
        callback.gateway.bus.reply(callback.msg, callback.reply);
    }

    @Override
    public void success(BareMetal2GatewayCommands.PingBareMetal2InstanceRsp rsp) {
        // restore the thread context, then run the body under the async backup aspect
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new PingInstanceCallbackSuccessClosure(new Object[]{this, rsp}));
    }

    static final void onSuccess(final PingInstanceCallback callback, final BareMetal2GatewayCommands.PingBareMetal2InstanceRsp rsp) {
        // A ping whose response reports failure is treated like a failed call, but it is always an
        // operation error and never the connection error kind.
        if (!rsp.isSuccess()) {
            callback.reply.setError(Platform.operr("failed to ping baremetal2 instance[uuid:%s] through gateway[uuid:%s], because %s",
                    callback.msg.getInstanceUuid(), callback.msg.getGatewayUuid(), rsp.getError()));
        } else {
            BareMetal2Gateway.logger.debug(String.format("successfully ping baremetal2 instance[uuid:%s] through gateway[uuid:%s]",
                    callback.msg.getInstanceUuid(), callback.msg.getGatewayUuid()));
            // A null version leaves the database untouched; only the debug log and the reply
            // happen.
            if (rsp.getVersion() != null) {
                // The instance row is expected to exist here, since bm is used directly on the
                // next line.
                BareMetal2InstanceVO bm = (BareMetal2InstanceVO) callback.gateway.dbf.findByUuid(callback.msg.getInstanceUuid(), BareMetal2InstanceVO.class);
                // The version is copied only when it differs from the stored one.
                if (!rsp.getVersion().equals(bm.getAgentVersion())) {
                    bm.setAgentVersion(rsp.getVersion());
                }
                // The flag is recomputed on every versioned ping from the now-current agent
                // version and the platform: a compare result of 0 sets latestAgent true, and any
                // other result sets it false.
                bm.setLatestAgent(BareMetal2AgentVersionComparer.compare(bm.getPlatform(), bm.getAgentVersion()) == 0);
                // Written back even when the version did not change, because the latest-agent flag
                // may have changed.
                callback.gateway.dbf.update(bm);
            }

        }
        // Sent after any database update, so by the time the reply goes out the stored version
        // already matches this ping.
        callback.gateway.bus.reply(callback.msg, callback.reply);
        return;
    }

    @Override
    public Class<BareMetal2GatewayCommands.PingBareMetal2InstanceRsp> getReturnClass() {
        // Must match the type parameter that success receives.
        return BareMetal2GatewayCommands.PingBareMetal2InstanceRsp.class;
    }
}
