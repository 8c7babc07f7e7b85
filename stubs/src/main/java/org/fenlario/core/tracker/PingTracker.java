// Stand-in for the host server's ping tracker: every getPingInterval() seconds it sends the ping
// message of each tracked resource (getParallelismDegree() at a time) and hands each reply to
// handleReply. Started as a Component; startHook() runs at start.
package org.fenlario.core.tracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusListCallBack;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.Component;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class PingTracker implements Component {
    private static final CLogger logger = Utils.getLogger(PingTracker.class);

    @Autowired
    protected ThreadFacade thdf;
    @Autowired
    protected CloudBus bus;

    private final Set<String> resourceUuids = ConcurrentHashMap.newKeySet();
    private final AtomicBoolean pinging = new AtomicBoolean();
    private ScheduledFuture<?> pingTask;

    public abstract String getResourceName();

    public abstract NeedReplyMessage getPingMessage(String resUuid);

    public abstract int getPingInterval();

    public abstract int getParallelismDegree();

    public abstract void handleReply(String resourceUuid, MessageReply reply);

    protected void startHook() {
    }

    public void track(String resUuid) {
        if (resUuid != null) {
            resourceUuids.add(resUuid);
        }
    }

    public void track(Collection<String> resUuids) {
        resUuids.forEach(this::track);
    }

    public void untrack(String resUuid) {
        resourceUuids.remove(resUuid);
    }

    public void untrackAll() {
        resourceUuids.clear();
    }

    protected synchronized void pingIntervalChanged() {
        if (pingTask != null) {
            pingTask.cancel(false);
        }
        int interval = getPingInterval();
        pingTask = thdf.submitPeriodicTask(this::pingAll, interval, TimeUnit.SECONDS);
        logger.debug(String.format("%s tracker pings every %s seconds", getResourceName(), interval));
    }

    @Override
    public boolean start() {
        startHook();
        pingIntervalChanged();
        return true;
    }

    @Override
    public synchronized boolean stop() {
        if (pingTask != null) {
            pingTask.cancel(false);
            pingTask = null;
        }
        return true;
    }

    private void pingAll() {
        if (!pinging.compareAndSet(false, true)) {
            return;
        }

        List<String> uuids = new ArrayList<>(resourceUuids);
        List<NeedReplyMessage> msgs = new ArrayList<>();
        try {
            for (String uuid : uuids) {
                msgs.add(getPingMessage(uuid));
            }
        } catch (Throwable t) {
            logger.warn(String.format("failed to make the ping messages of %s", getResourceName()), t);
            pinging.set(false);
            return;
        }

        bus.send(msgs, Math.max(1, getParallelismDegree()), new CloudBusListCallBack(null) {
            @Override
            public void run(List<MessageReply> replies) {
                try {
                    for (int i = 0; i < replies.size(); i++) {
                        if (resourceUuids.contains(uuids.get(i))) {
                            handleReply(uuids.get(i), replies.get(i));
                        }
                    }
                } finally {
                    pinging.set(false);
                }
            }
        });
    }
}
