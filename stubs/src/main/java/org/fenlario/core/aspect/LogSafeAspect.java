// Stand-in for the host server's aspect around @LogSafe code; the stand-in host masks nothing in
// its logs, so the advice only runs the body.
package org.fenlario.core.aspect;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.ChainTask;

public class LogSafeAspect {
    private static final LogSafeAspect instance = new LogSafeAspect();

    public static LogSafeAspect aspectOf() {
        return instance;
    }

    // ChainTask.run
    public void ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(ChainTask target, AroundClosure closure) {
        AsyncBackupAspect.proceed(target, closure);
    }
}
