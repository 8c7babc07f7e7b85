// Stand-in for the host server's thread facade: a thread pool, chain tasks queued by sync
// signature, and periodic tasks.
package org.fenlario.core.thread;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.defer.Defer;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class ThreadFacade {
    private static final CLogger logger = Utils.getLogger(ThreadFacade.class);

    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-host-worker");
        t.setDaemon(true);
        return t;
    });
    private final ScheduledExecutorService timer = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "stub-host-timer");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, SyncQueue> queues = new HashMap<>();

    private static class SyncQueue {
        final ArrayDeque<ChainTask> pending = new ArrayDeque<>();
        int running;
    }

    /**
     * Runs the runnable on the pool, with the thread context of the caller.
     */
    public Future<?> submit(Runnable runnable) {
        Map<String, String> context = ThreadContext.copy();
        return pool.submit(() -> {
            ThreadContext.set(context);
            try {
                runnable.run();
            } catch (Throwable t) {
                logger.warn("unhandled exception in a task", t);
            } finally {
                Defer.runDeferred();
                ThreadContext.clear();
            }
        });
    }

    /**
     * Runs the runnable every interval (first after one interval) until the returned future is cancelled.
     */
    public ScheduledFuture<?> submitPeriodicTask(Runnable runnable, long interval, TimeUnit unit) {
        return timer.scheduleWithFixedDelay(() -> submit(runnable), interval, interval, unit);
    }

    /**
     * Runs the runnable once after the delay.
     */
    public ScheduledFuture<?> submitTimeoutTask(Runnable runnable, long delay, TimeUnit unit) {
        return timer.schedule(() -> submit(runnable), delay, unit);
    }

    public void chainSubmit(ChainTask task) {
        String signature = task.getSyncSignature();
        synchronized (queues) {
            SyncQueue queue = queues.computeIfAbsent(signature, k -> new SyncQueue());
            queue.pending.add(task);
        }
        runNextOf(signature);
    }

    private void runNextOf(String signature) {
        ChainTask task;
        synchronized (queues) {
            SyncQueue queue = queues.get(signature);
            if (queue == null || queue.pending.isEmpty()) {
                return;
            }
            if (queue.running >= Math.max(1, queue.pending.peek().syncLevel())) {
                return;
            }
            task = queue.pending.poll();
            queue.running++;
        }

        AtomicBoolean finished = new AtomicBoolean();
        SyncTaskChain chain = () -> {
            if (!finished.compareAndSet(false, true)) {
                return;
            }
            synchronized (queues) {
                SyncQueue queue = queues.get(signature);
                queue.running--;
                if (queue.running == 0 && queue.pending.isEmpty()) {
                    queues.remove(signature);
                }
            }
            runNextOf(signature);
        };

        submit(() -> {
            try {
                task.run(chain);
            } catch (Throwable t) {
                logger.warn(String.format("chain task[%s] of signature[%s] threw", task.getName(), signature), t);
                AsyncBackupAspect.reportError(task.getBackups(), AsyncBackupAspect.toError(t));
                chain.next();
            }
        });
    }
}
