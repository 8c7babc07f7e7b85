// Stand-in for the host server's REST client: posts a command as JSON (gson) over HTTP and turns
// the response body into the class the callback asks for.
package org.fenlario.header.rest;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.cloudbus.CloudBusGlobalProperty;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.springframework.beans.factory.annotation.Autowired;

public class RESTFacade {
    private static final CLogger logger = Utils.getLogger(RESTFacade.class);
    public static final long DEFAULT_TIMEOUT_IN_SECONDS = 300;

    @Autowired
    private ThreadFacade thdf;

    private final HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).connectTimeout(Duration.ofSeconds(10)).build();

    /**
     * The URL agents post their asynchronous notices to (on this management node).
     */
    public String getSendCommandUrl() {
        return String.format("http://%s:%s/asyncrest/sendcommand", Platform.getManagementServerIp(), CloudBusGlobalProperty.HTTP_PORT);
    }

    public <T> void asyncJsonPost(String url, Object body, JsonAsyncRESTCallback<T> callback) {
        asyncJsonPost(url, body, callback, TimeUnit.SECONDS, DEFAULT_TIMEOUT_IN_SECONDS);
    }

    public <T> void asyncJsonPost(String url, Object body, JsonAsyncRESTCallback<T> callback, TimeUnit unit, long timeout) {
        thdf.submit(() -> {
            T ret;
            try {
                ret = post(url, body, callback.getReturnClass(), unit.toMillis(timeout));
            } catch (OperationFailureException e) {
                try {
                    callback.fail(e.getErrorCode());
                } catch (Throwable t) {
                    logger.warn(String.format("callback of POST %s threw", url), t);
                    AsyncBackupAspect.reportError(callback.getBackups(), AsyncBackupAspect.toError(t));
                }
                return;
            }
            try {
                callback.success(ret);
            } catch (Throwable t) {
                logger.warn(String.format("callback of POST %s threw", url), t);
                AsyncBackupAspect.reportError(callback.getBackups(), AsyncBackupAspect.toError(t));
            }
        });
    }

    private <T> T post(String url, Object body, Class<T> returnClass, long timeoutMillis) {
        String json = body instanceof String ? (String) body : JSONObjectUtil.toJsonString(body);
        logger.debug(String.format("POST %s %s", url, json));
        HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                .timeout(Duration.ofMillis(timeoutMillis))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json))
                .build();
        HttpResponse<String> rsp;
        try {
            rsp = client.send(request, HttpResponse.BodyHandlers.ofString());
        } catch (java.net.http.HttpTimeoutException e) {
            throw new OperationFailureException(Platform.err(SysErrors.TIMEOUT, "POST %s timed out after %s ms", url, timeoutMillis));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new OperationFailureException(Platform.err(SysErrors.HTTP_ERROR, "POST %s interrupted", url));
        } catch (Exception e) {
            throw new OperationFailureException(Platform.err(SysErrors.HTTP_ERROR, "POST %s failed: %s", url, e.getMessage()));
        }

        if (rsp.statusCode() < 200 || rsp.statusCode() >= 300) {
            throw new OperationFailureException(Platform.err(SysErrors.HTTP_ERROR, "POST %s: status code %s, %s", url, rsp.statusCode(), rsp.body()));
        }
        logger.debug(String.format("POST %s replied %s", url, rsp.body()));
        if (returnClass == null || returnClass == Void.class) {
            return null;
        }
        return JSONObjectUtil.toObject(rsp.body(), returnClass);
    }
}
