// Stand-in for the host server's base of hosts: connect, reconnect, state change and deletion of one host, and its task queue.
package org.fenlario.compute.host;

import java.util.function.Consumer;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.cascade.CascadeFacade;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.host.AfterChangeHostStatusExtensionPoint;
import org.fenlario.header.host.ChangeHostStateMsg;
import org.fenlario.header.host.ConnectHostMsg;
import org.fenlario.header.host.Host;
import org.fenlario.header.host.HostDeletionMsg;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.host.HostState;
import org.fenlario.header.host.HostStateEvent;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.host.ReconnectHostMsg;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public abstract class HostBase implements Host {
    private static final CLogger logger = Utils.getLogger(HostBase.class);

    protected HostVO self;

    @Autowired
    public CloudBus bus;
    @Autowired
    public DatabaseFacade dbf;
    @Autowired
    protected ThreadFacade thdf;
    @Autowired
    protected CascadeFacade casf;
    @Autowired
    protected PluginRegistry pluginRgty;
    @Autowired
    protected HostExtensionPointEmitter extpEmitter;

    protected HostBase(HostVO self) {
        this.self = self;
    }

    protected HostInventory getSelfInventory() {
        return HostInventory.valueOf(self);
    }

    /**
     * Brings the host to the point where it can serve; completion.fail leaves it Disconnected.
     */
    protected abstract void connectHook(boolean newAdd, Completion completion);

    /**
     * Called when the host is deleted, after the beforeDeleteHost extensions.
     */
    protected void deleteHook() {
    }

    /**
     * Tasks of one host run in its queue, at most getHostSyncLevel() at a time.
     */
    protected String getSyncSignature() {
        return String.format("host-%s", self.getUuid());
    }

    protected int getHostSyncLevel() {
        return 10;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    /**
     * This stub refuses every API message as unknown. The public host base answers host API
     * requests itself, such as reconnect, state change and deletion.
     */
    protected void handleApiMessage(APIMessage msg) {
        bus.dealWithUnknownMessage(msg);
    }

    protected void handleLocalMessage(Message msg) {
        if (msg instanceof ConnectHostMsg) {
            handle((ConnectHostMsg) msg);
        } else if (msg instanceof ReconnectHostMsg) {
            handle((ReconnectHostMsg) msg);
        } else if (msg instanceof ChangeHostStateMsg) {
            handle((ChangeHostStateMsg) msg);
        } else if (msg instanceof HostDeletionMsg) {
            handle((HostDeletionMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    protected void checkStatus() {
        if (self.getStatus() != HostStatus.Connected) {
            throw new OperationFailureException(Platform.operr("host[uuid:%s, name:%s] is in status[%s], cannot perform required operation",
                    self.getUuid(), self.getName(), self.getStatus()));
        }
    }

    protected QueueTask inQueue() {
        return new QueueTask();
    }

    /**
     * A task in this host's queue: name(...).asyncBackup(msg).run(chain -> ... chain.next()).
     */
    protected class QueueTask {
        private String name;
        private AsyncBackup backup;

        public QueueTask name(String name) {
            this.name = name;
            return this;
        }

        public QueueTask asyncBackup(AsyncBackup backup) {
            this.backup = backup;
            return this;
        }

        public void run(Consumer<SyncTaskChain> body) {
            thdf.chainSubmit(new ChainTask(backup) {
                @Override
                public String getSyncSignature() {
                    return HostBase.this.getSyncSignature();
                }

                @Override
                protected int getSyncLevel() {
                    return getHostSyncLevel();
                }

                @Override
                public void run(SyncTaskChain chain) {
                    body.accept(chain);
                }

                @Override
                public String getName() {
                    return name;
                }
            });
        }
    }

    /**
     * Sets the connection status in the database and tells the AfterChangeHostStatusExtensionPoint
     * beans when it changed.
     */
    protected void changeConnectionState(HostStatus next) {
        // Only the AfterChangeHostStatusExtensionPoint beans hear of the change here. The public
        // host base also publishes a host-status-changed event.
        self = dbf.reload(self);
        HostStatus before = self.getStatus();
        if (before == next) {
            return;
        }

        self.setStatus(next);
        self = dbf.updateAndRefresh(self);
        logger.debug(String.format("host[uuid:%s] changed status from %s to %s", self.getUuid(), before, next));
        for (AfterChangeHostStatusExtensionPoint ext : pluginRgty.getExtensionList(AfterChangeHostStatusExtensionPoint.class)) {
            ext.afterChangeHostStatus(self.getUuid(), before, next);
        }
    }

    private void connect(NeedReplyMessage msg, boolean newAdd) {
        inQueue().name(String.format("connect-host-%s", self.getUuid()))
                .asyncBackup(msg)
                .run(chain -> {
                    MessageReply reply = new MessageReply();
                    changeConnectionState(HostStatus.Connecting);
                    connectHook(newAdd, new Completion(msg, chain) {
                        @Override
                        public void success() {
                            changeConnectionState(HostStatus.Connected);
                            bus.reply(msg, reply);
                            chain.next();
                        }

                        @Override
                        public void fail(ErrorCode errorCode) {
                            logger.warn(String.format("failed to connect host[uuid:%s]: %s", self.getUuid(), errorCode));
                            changeConnectionState(HostStatus.Disconnected);
                            reply.setError(errorCode);
                            bus.reply(msg, reply);
                            chain.next();
                        }
                    });
                });
    }

    private void handle(ConnectHostMsg msg) {
        connect(msg, msg.isNewAdd());
    }

    private void handle(ReconnectHostMsg msg) {
        connect(msg, false);
    }

    /**
     * The next state is applied with no host state-change extension called before or after it. The
     * public host base runs those extensions around the change, and they can refuse it.
     */
    private void handle(ChangeHostStateMsg msg) {
        inQueue().name(String.format("change-host-state-%s", self.getUuid()))
                .asyncBackup(msg)
                .run(chain -> {
                    self = dbf.reload(self);
                    HostState next = self.getState().nextState(HostStateEvent.valueOf(msg.getStateEvent()));
                    self.setState(next);
                    self = dbf.updateAndRefresh(self);
                    bus.reply(msg, new MessageReply());
                    chain.next();
                });
    }

    /**
     * Not queued: the beforeDeleteHost extensions may wait for messages that this host's queue
     * runs. The rows are removed by the deletion cascade that sent the message.
     */
    private void handle(HostDeletionMsg msg) {
        HostInventory inv = getSelfInventory();
        extpEmitter.beforeDelete(inv);
        deleteHook();
        extpEmitter.afterDelete(inv);
        bus.reply(msg, new MessageReply());
    }
}
