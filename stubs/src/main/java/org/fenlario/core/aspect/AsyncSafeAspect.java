// Stand-in for the host server's aspect around @AsyncSafe methods: an exception thrown by the
// method is reported to the completions among its arguments.
package org.fenlario.core.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class AsyncSafeAspect {
    private static final CLogger logger = Utils.getLogger(AsyncSafeAspect.class);
    private static final AsyncSafeAspect instance = new AsyncSafeAspect();

    public static AsyncSafeAspect aspectOf() {
        return instance;
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(AroundClosure closure, JoinPoint point) {
        try {
            return closure.run(closure.getState());
        } catch (Throwable t) {
            logger.warn(String.format("unhandled exception in %s", point.getSignature()), t);
            for (Object arg : point.getArgs()) {
                if (arg instanceof AsyncBackup) {
                    AsyncBackupAspect.reportError((AsyncBackup) arg, AsyncBackupAspect.toError(t));
                }
            }
            return null;
        }
    }
}
