// Stand-in for the host server's deferred tasks: defer() keeps a task for the current thread.
// The host runs them when the @Deferred method returns; the stand-in host weaves no aspect, so
// ThreadFacade runs them (runDeferred) when the pool task the method ran in ends.
package org.fenlario.core.defer;

import java.util.ArrayDeque;
import java.util.Deque;

import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class Defer {
    private static final CLogger logger = Utils.getLogger(Defer.class);
    private static final ThreadLocal<Deque<Runnable>> tasks = ThreadLocal.withInitial(ArrayDeque::new);

    public static void defer(Runnable task) {
        tasks.get().push(task);
    }

    public static void runDeferred() {
        Deque<Runnable> stack = tasks.get();
        while (!stack.isEmpty()) {
            try {
                stack.pop().run();
            } catch (Throwable t) {
                logger.warn("a deferred task failed", t);
            }
        }
    }
}
