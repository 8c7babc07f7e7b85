/*
 * Handles the reply to a console proxy request sent to a baremetal2 gateway and turns it into a
 * console URL for the waiting completion. run passes itself and the reply through
 * AsyncBackupAspect's around advice, which ends in run_aroundBody0. That static body reads the
 * gateway, completion and backend held in the final fields. A successful reply yields a URL built
 * from the reply's scheme and port and the gateway's management IP; a failed reply or a malformed
 * URI fails the completion instead.
 */
package org.fenlario.baremetal2.gateway;

import java.net.URI;
import java.net.URISyntaxException;

import org.fenlario.baremetal2.instance.CreateConsoleProxyInGatewayReply;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.console.ConsoleUrl;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.message.MessageReply;

class BareMetal2GatewayConsoleHypervisorBackend$1 extends CloudBusCallBack {
    private final BareMetal2GatewayVO gateway;
    private final ReturnValueCompletion complete;
    /**
     * Gives the body access to the backend's database facade for the version stamp.
     */
    final BareMetal2GatewayConsoleHypervisorBackend backend;

    BareMetal2GatewayConsoleHypervisorBackend$1(BareMetal2GatewayConsoleHypervisorBackend backend, AsyncBackup backup,
                                                AsyncBackup[] otherBackups, BareMetal2GatewayVO bareMetal2GatewayVO,
                                                ReturnValueCompletion returnValueCompletion) {
        // The backup arguments go to CloudBusCallBack; the backend passes its completion as the
        // backup and an empty array as the other backups.
        super(backup, otherBackups);
        this.backend = backend;
        this.gateway = bareMetal2GatewayVO;
        this.complete = returnValueCompletion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // the body runs inside the around advice of AsyncBackupAspect
    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The reply goes at index 1 because the closure reads it from state[1].
        Object[] state = new Object[]{this, reply};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2GatewayConsoleHypervisorBackend$1$AjcClosure1(state));
    }

    static final void run_aroundBody0(BareMetal2GatewayConsoleHypervisorBackend$1 callback, MessageReply reply) {
        if (reply.isSuccess()) {
            CreateConsoleProxyInGatewayReply rly = reply.castReply();

            URI uri;
            try {
                uri = new URI(String.format("%s://%s:%s/", rly.getScheme(), callback.gateway.getManagementIp(), rly.getPort()));
                ConsoleUrl consoleUrl = new ConsoleUrl();
                consoleUrl.setUri(uri);
                // The URL is stamped with the current database version from the backend's facade.
                consoleUrl.setVersion(callback.backend.dbf.getDbVersion());
                callback.complete.success(consoleUrl);
            } catch (URISyntaxException e) {
                // A URI that fails to parse becomes an internal error instead of escaping the
                // callback.
                callback.complete.fail(Platform.inerr(e.getMessage()));
            }
        } else {
            // The gateway's error is passed through unchanged.
            callback.complete.fail(reply.getError());
        }
    }
}
