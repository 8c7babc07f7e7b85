// Stand-in for the host server's progress reports: logs the progress of the API job the current
// thread works for.
package org.fenlario.core.progress;

import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.thread.ThreadContext;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class ProgressReportService {
    private static final CLogger logger = Utils.getLogger(ProgressReportService.class);

    public static void reportProgress(String progress) {
        logger.debug(String.format("API[id:%s] progress %s%%", ThreadContext.get(CloudBus.THREAD_CONTEXT_API), progress));
    }

    public static void taskProgress(String fmt, Object... args) {
        logger.debug(String.format("API[id:%s] task: %s", ThreadContext.get(CloudBus.THREAD_CONTEXT_API),
                args.length == 0 ? fmt : String.format(fmt, args)));
    }
}
