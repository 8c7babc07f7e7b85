/*
 * Handles the messages for one bare metal provision network, whose row is cached in `self`: API
 * requests to update, change state, delete, attach to a cluster and detach from one, plus local
 * messages for deletion, detach and IP allocation. API handlers answer by publishing an event, and
 * local handlers answer with a reply. Deletion, attach, local detach and IP allocation run as
 * thread-facade chain tasks keyed by network (and cluster), so tasks with the same key run one
 * after another. DHCP changes and attaches are pushed to the gateways of the affected clusters
 * before the database is changed, and extension points are called in pre, before and after order,
 * where a pre hook can veto by throwing BareMetal2Exception.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.BareMetal2Exception;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayProvisionNicVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.baremetal2.gateway.PrepareProvisionNetworkInGatewayMsg;
import org.fenlario.baremetal2.instance.BareMetal2InstanceProvisionNicVO;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cascade.CascadeConstant;
import org.fenlario.core.cascade.CascadeFacade;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.cloudbus.MessageSafe;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.NopeCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

import static org.fenlario.core.Platform.operr;

/**
 * preConstruction = true lets Spring inject the autowired fields into instances made with new,
 * before the constructor body runs, so the handlers below can use bus, dbf and the others straight
 * away.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2ProvisionNetworkBase implements BareMetal2ProvisionNetwork {
    protected static final CLogger logger = Utils.getLogger(BareMetal2ProvisionNetworkBase.class);

    @Autowired
    protected CloudBus bus;
    @Autowired
    protected ThreadFacade thdf;
    @Autowired
    protected CascadeFacade casf;
    @Autowired
    protected DatabaseFacade dbf;
    /**
     * Its pre* hooks may throw BareMetal2Exception to stop an operation, and the handlers turn
     * that into an error event or reply; its before* and after* hooks run around the work.
     */
    @Autowired
    protected BareMetal2ProvisionNetworkExtensionPointEmitter extpEmitter;

    /**
     * Cached row of this network, which handlers change and then refresh with updateAndRefresh or
     * reload; getSelfInventory builds from it, so it must be refreshed before an inventory is put
     * in an event.
     */
    protected BareMetal2ProvisionNetworkVO self;

    public BareMetal2ProvisionNetworkBase(BareMetal2ProvisionNetworkVO self) {
        this.self = self;
    }

    @MessageSafe
    @Override
    public void handleMessage(Message msg) {
        // API messages go to the handlers that publish events, and all other messages go to the
        // handlers that send replies.
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    /**
     * Picks the handler by exact message type and hands any other API message to the bus as
     * unknown.
     */
    protected void handleApiMessage(APIMessage msg) {
        if (msg instanceof APIDeleteBareMetal2ProvisionNetworkMsg) {
            handle((APIDeleteBareMetal2ProvisionNetworkMsg) msg);
        } else if (msg instanceof APIUpdateBareMetal2ProvisionNetworkMsg) {
            handle((APIUpdateBareMetal2ProvisionNetworkMsg) msg);
        } else if (msg instanceof APIChangeBareMetal2ProvisionNetworkStateMsg) {
            handle((APIChangeBareMetal2ProvisionNetworkStateMsg) msg);
        } else if (msg instanceof APIAttachBareMetal2ProvisionNetworkToClusterMsg) {
            handle((APIAttachBareMetal2ProvisionNetworkToClusterMsg) msg);
        } else if (msg instanceof APIDetachBareMetal2ProvisionNetworkFromClusterMsg) {
            handle((APIDetachBareMetal2ProvisionNetworkFromClusterMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * Local messages come from other services, for example from the deletion cascade, and each one
     * gets a reply.
     */
    protected void handleLocalMessage(Message msg) {
        if (msg instanceof BareMetal2ProvisionNetworkDeletionMsg) {
            handle((BareMetal2ProvisionNetworkDeletionMsg) msg);
        } else if (msg instanceof DetachBareMetal2ProvisionNetworkFromClusterMsg) {
            handle((DetachBareMetal2ProvisionNetworkFromClusterMsg) msg);
        } else if (msg instanceof BareMetal2ProvisionNetworkAllocateIpAddressMsg) {
            handle((BareMetal2ProvisionNetworkAllocateIpAddressMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * Loads a fresh copy by the uuid in the message instead of using self, sets Enabled or
     * Disabled from the state event, and publishes the saved inventory.
     */
    private void handle(APIChangeBareMetal2ProvisionNetworkStateMsg msg) {
        final APIChangeBareMetal2ProvisionNetworkStateEvent evt = new APIChangeBareMetal2ProvisionNetworkStateEvent(msg.getId());
        BareMetal2ProvisionNetworkVO vo = dbf.findByUuid(msg.getUuid(), BareMetal2ProvisionNetworkVO.class);

        // Enum.valueOf throws IllegalArgumentException when the message carries a name that is not
        // one of the enum constants.
        final BareMetal2ProvisionNetworkStateEvent stateEvent = BareMetal2ProvisionNetworkStateEvent.valueOf(msg.getStateEvent());
        if (stateEvent == BareMetal2ProvisionNetworkStateEvent.enable) {
            vo.setState(BareMetal2ProvisionNetworkState.Enabled);
        }

        if (stateEvent == BareMetal2ProvisionNetworkStateEvent.disable) {
            vo.setState(BareMetal2ProvisionNetworkState.Disabled);
        }

        // Saved even when the event matched neither enable nor disable, in which case the state is
        // left as it was.
        vo = dbf.updateAndRefresh(vo);
        evt.setInventory(BareMetal2ProvisionNetworkInventory.valueOf(vo));
        bus.publish(evt);
    }

    /**
     * Deletes through the cascade framework. Permissive mode first runs the delete code, which can
     * fail the request, and then cleanup, whose failure is ignored. Every other mode runs only the
     * force-delete code and ignores its failure. On success one more cleanup cascade is started
     * and the event is published at once.
     */
    private void handle(APIDeleteBareMetal2ProvisionNetworkMsg msg) {
        final APIDeleteBareMetal2ProvisionNetworkEvent evt = new APIDeleteBareMetal2ProvisionNetworkEvent(msg.getId());

        final String issuer = BareMetal2ProvisionNetworkVO.class.getSimpleName();
        // The cascade context is a one-element list holding the inventory of self as it stood when
        // the request arrived.
        final List<BareMetal2ProvisionNetworkInventory> ctx = Collections.singletonList(BareMetal2ProvisionNetworkInventory.valueOf(self));
        FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName(String.format("delete-baremetal2-provision-network-%s", msg.getUuid()));
        // Only Permissive mode lets a cascade error stop the deletion, so a force delete always
        // reaches the done handler.
        if (msg.getDeletionMode() == APIDeleteMessage.DeletionMode.Permissive) {
            chain.then(new NoRollbackFlow() {
                String __name__ = "delete-provision-network";

                @Override
                public void run(FlowTrigger trigger, Map data) {
                    casf.asyncCascade(CascadeConstant.DELETION_DELETE_CODE, issuer, ctx, new Completion(trigger) {
                        @Override
                        public void success() {
                            trigger.next();
                        }

                        @Override
                        public void fail(ErrorCode errorCode) {
                            // Failing here skips the cleanup step and goes to the error handler,
                            // which publishes the event with this error.
                            trigger.fail(errorCode);
                        }
                    });
                }
            }).then(new NoRollbackFlow() {
                String __name__ = "real-remove-provision-network";

                @Override
                public void run(FlowTrigger trigger, Map data) {
                    casf.asyncCascade(CascadeConstant.DELETION_CLEANUP_CODE, issuer, ctx, new Completion(trigger) {
                        @Override
                        public void success() {
                            trigger.next();
                        }

                        @Override
                        public void fail(ErrorCode errorCode) {
                            // even error happens, ignore it
                            trigger.next();
                        }
                    });
                }
            });
        } else {
            chain.then(new NoRollbackFlow() {
                String __name__ = "real-remove-provision-network";

                @Override
                public void run(FlowTrigger trigger, Map data) {
                    casf.asyncCascade(CascadeConstant.DELETION_FORCE_DELETE_CODE, issuer, ctx, new Completion(trigger) {
                        @Override
                        public void success() {
                            trigger.next();
                        }

                        @Override
                        public void fail(ErrorCode errorCode) {
                            // even error happens, ignore it
                            trigger.next();
                        }
                    });
                }
            });
        }

        chain.done(new FlowDoneHandler(evt) {
            @Override
            public void handle(Map data) {
                // NopeCompletion makes this cleanup fire and forget, so the event below goes out
                // without waiting for the cleanup result.
                casf.asyncCascade(CascadeConstant.DELETION_CLEANUP_CODE, issuer, ctx, new NopeCompletion());
                bus.publish(evt);
            }
        }).error(new FlowErrorHandler(evt) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                evt.setError(errCode);
                bus.publish(evt);
            }
        }).start();
    }

    /**
     * Serialized per network uuid. It calls beforeDelete, runs the delete step, removes the row,
     * calls afterDelete, replies and only then releases the chain.
     */
    private void handle(final BareMetal2ProvisionNetworkDeletionMsg msg) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return String.format("delete-provision-network-%s", self.getUuid());
            }

            @Override
            public void run(final SyncTaskChain chain) {
                // Called while the row still exists, so the hooks see the network before anything
                // is removed.
                extpEmitter.beforeDelete(getSelfInventory());

                deleteProvisionNetwork(msg, new NoErrorCompletion(chain) {
                    @Override
                    public void done() {
                        // Removes only the database row; self keeps its fields in memory, so
                        // afterDelete still gets a full inventory.
                        dbf.remove(self);
                        extpEmitter.afterDelete(getSelfInventory());
                        bus.reply(msg, new MessageReply());
                        // Releases the next chain task with the same signature, which would wait
                        // forever if this call were skipped.
                        chain.next();
                    }
                });
            }

            @Override
            public String getName() {
                return getSyncSignature();
            }
        });
    }

    /**
     * Calls done straight away, so deletion goes directly on to removing the row.
     */
    private void deleteProvisionNetwork(BareMetal2ProvisionNetworkDeletionMsg msg, NoErrorCompletion completion) {
        completion.done();
    }

    /**
     * Copies the changed fields into self. If no DHCP field changed, it saves and publishes
     * without hooks or gateway traffic. Otherwise the pre hook may veto, the gateways are updated,
     * and the save happens only when every gateway accepted the change.
     */
    private void handle(APIUpdateBareMetal2ProvisionNetworkMsg msg) {
        final APIUpdateBareMetal2ProvisionNetworkEvent evt = new APIUpdateBareMetal2ProvisionNetworkEvent(msg.getId());
        BareMetal2ProvisionNetworkVO vo = updateBareMetal2ProvisionNetwork(msg);
        // Null means only name or description changed, so the gateways need nothing.
        if (vo == null) {
            self = dbf.updateAndRefresh(self);
            evt.setInventory(getSelfInventory());
            bus.publish(evt);
        } else {
            try {
                // A veto publishes the error and returns before anything is saved.
                extpEmitter.preUpdate(getSelfInventory());
            } catch (BareMetal2Exception e) {
                evt.setError(e.getError());
                bus.publish(evt);
                return ;
            }
            extpEmitter.beforeUpdate(getSelfInventory());
            updateHook(getSelfInventory(), new Completion(msg) {
                @Override
                public void success() {
                    // Reached only after every gateway of the attached clusters accepted the new
                    // settings.
                    self = dbf.updateAndRefresh(self);
                    evt.setInventory(getSelfInventory());
                    bus.publish(evt);
                    // afterUpdate runs after the event has gone out, so a failure in it cannot
                    // change the published result.
                    extpEmitter.afterUpdate(getSelfInventory());
                }

                @Override
                public void fail(ErrorCode errorCode) {
                    evt.setError(errorCode);
                    bus.publish(evt);
                }
            });
        }
    }

    /**
     * Sends the network inventory to every gateway host in the attached clusters and fails if any
     * of them reports an error. With no attached cluster, or no gateway in those clusters, it
     * succeeds without sending anything.
     */
    private void updateHook(final BareMetal2ProvisionNetworkInventory network, final Completion completion) {
        // A null or empty list of attached clusters means no gateway can be serving this network.
        if (network.getAttachedClusterUuids() == null || network.getAttachedClusterUuids().isEmpty()) {
            completion.success();
            return;
        }

        // When provision network is updated, update related gateway immediately
        final List<String> gatewayUuids = Q.New(BareMetal2GatewayVO.class)
                .in(HostAO_.clusterUuid, network.getAttachedClusterUuids())
                .select(ResourceVO_.uuid)
                .listValues();

        if (gatewayUuids.isEmpty()) {
            completion.success();
            return;
        }

        String networkUuid = network.getUuid();
        // Synchronized because the callbacks from different gateways may add to the list at the
        // same time.
        final List<ErrorCode> errorCodeList = Collections.synchronizedList(new ArrayList<>());

        new While<>(gatewayUuids).each((it, whileCompletion) -> {
            // send the updated provision network inventory to the gateway host
            PrepareProvisionNetworkInGatewayMsg msg = new PrepareProvisionNetworkInGatewayMsg();
            msg.setGatewayUuid(it);
            msg.setNetworkInventory(network);
            // Routes the message to the host service instance that is responsible for this gateway
            // uuid.
            bus.makeTargetServiceIdByResourceUuid(msg, "host", it);
            bus.send(msg, new CloudBusCallBack(whileCompletion) {
                @Override
                public void run(MessageReply reply) {
                    if (reply.isSuccess()) {
                        logger.info(String.format("successfully prepare the provision network [uuid:%s]" +
                                " in the gateway [uuid:%s]", networkUuid, it));
                    } else {
                        // Failures are only collected here, so the remaining gateways are still
                        // sent the update.
                        errorCodeList.add(reply.getError());
                    }
                    // Must be called on both success and failure, or the While loop never reaches
                    // its done handler.
                    whileCompletion.done();
                }
            });
        }).run(new WhileDoneCompletion(completion) {
            @Override
            public void done(ErrorCodeList errorCodes) {
                // Checks its own list of collected errors rather than the errorCodes passed in.
                // For example, with three gateways where one fails, the list holds one error,
                // completion.fail is called, and the update is not saved.
                if (!errorCodeList.isEmpty()) {
                    completion.fail(operr("cannot update provision network dhcp, because, %s", StringUtils.join(errorCodeList, ", ")));
                } else {
                    completion.success();
                }
            }
        });
    }

    /**
     * Copies each non-null field of the message into self without saving. Name and description
     * alone return null, while any DHCP field returns self. For example, a message that sets only
     * dhcpRangeEndIp returns self, so the gateways are updated.
     */
    private BareMetal2ProvisionNetworkVO updateBareMetal2ProvisionNetwork(APIUpdateBareMetal2ProvisionNetworkMsg msg) {
        boolean redeployNeeded = false;

        if (msg.getName() != null) {
            self.setName(msg.getName());
        }
        if (msg.getDescription() != null) {
            self.setDescription(msg.getDescription());
        }
        if (msg.getDhcpInterface() != null) {
            self.setDhcpInterface(msg.getDhcpInterface());
            redeployNeeded = true;
        }
        if (msg.getDhcpRangeStartIp() != null) {
            self.setDhcpRangeStartIp(msg.getDhcpRangeStartIp());
            redeployNeeded = true;
        }
        if (msg.getDhcpRangeEndIp() != null) {
            self.setDhcpRangeEndIp(msg.getDhcpRangeEndIp());
            redeployNeeded = true;
        }
        if (msg.getDhcpRangeNetmask() != null) {
            self.setDhcpRangeNetmask(msg.getDhcpRangeNetmask());
            redeployNeeded = true;
        }
        if (msg.getDhcpRangeGateway() != null) {
            self.setDhcpRangeGateway(msg.getDhcpRangeGateway());
            redeployNeeded = true;
        }

        return redeployNeeded ? self : null;
    }

    /**
     * Serialized per network and cluster pair, so two attaches of the same pair never overlap,
     * while attaches to different clusters can run side by side.
     */
    private void handle(final APIAttachBareMetal2ProvisionNetworkToClusterMsg msg) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return String.format("attach-provision-network-%s-to-cluster-%s", msg.getNetworkUuid(), msg.getClusterUuid());
            }

            @Override
            public void run(final SyncTaskChain chain) {
                attachProvisionNetworkToCluster(msg, new NoErrorCompletion(chain) {
                    @Override
                    public void done() {
                        chain.next();
                    }
                });
            }

            @Override
            public String getName() {
                return String.format("attach-provision-network-%s-to-cluster-%s", msg.getNetworkUuid(), msg.getClusterUuid());
            }
        });
    }

    /**
     * The pre hook may veto and publish an error. Otherwise the hooks run, the gateways are
     * switched by attachHook, and on success the cluster reference is stored and the reloaded
     * inventory is published. Every path calls completion.done so the chain task is released.
     */
    private void attachProvisionNetworkToCluster(final APIAttachBareMetal2ProvisionNetworkToClusterMsg msg, final NoErrorCompletion completion) {
        final APIAttachBareMetal2ProvisionNetworkToClusterEvent evt = new APIAttachBareMetal2ProvisionNetworkToClusterEvent(msg.getId());

        try {
            // preAttach is the only step allowed to refuse the attach, and it does so by throwing.
            extpEmitter.preAttach(self, msg.getClusterUuid());
        } catch (BareMetal2Exception be) {
            evt.setError(be.getError());
            bus.publish(evt);
            completion.done();
            return ;
        }

        extpEmitter.beforeAttach(self, msg.getClusterUuid());
        attachHook(msg.getNetworkUuid(), msg.getClusterUuid(), new Completion(msg, completion) {
            @Override
            public void success() {
                // The reference row is written only after the gateways were switched, so a failed
                // attach leaves no record in the database.
                BareMetal2ProvisionNetworkClusterRefVO ref = new BareMetal2ProvisionNetworkClusterRefVO();
                ref.setClusterUuid(msg.getClusterUuid());
                ref.setNetworkUuid(msg.getNetworkUuid());
                dbf.persist(ref);
                // Reload so that self and the inventory published below come from the row as it is
                // now stored.
                self = dbf.reload(self);
                extpEmitter.afterAttach(self, msg.getClusterUuid());
                evt.setInventory(getSelfInventory());
                bus.publish(evt);
                completion.done();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                // Only the details text of the gateway error is carried into the new error.
                evt.setError(operr(errorCode.getDetails()));
                bus.publish(evt);
                completion.done();
            }
        });
    }

    /**
     * Switches every gateway in one cluster to this network: first it detaches the old provision
     * network, then it attaches this one. A cluster without gateways succeeds at once, and the
     * caller still records the attachment.
     */
    private void attachHook(final String networkUuid, final String clusterUuid, final Completion completion) {
        // find out gateway in the cluster
        final List<String> gatewayUuids = Q.New(BareMetal2GatewayVO.class)
                .eq(HostAO_.clusterUuid, clusterUuid)
                .select(ResourceVO_.uuid)
                .listValues();

        if (gatewayUuids.isEmpty()) {
            completion.success();
            return;
        }

        // 1. detach the old provision network
        // 2. attach the provision network by using the new deployment
        FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName("attach-provision-network-baremetal2-cluster");

        chain.then(new NoRollbackFlow() {
            String __name__ = "detach-old-provision-network";

            @Override
            public void run(FlowTrigger trigger, Map data) {
                // The detach step ends with a NoErrorCompletion and always moves on, so the attach
                // step runs whatever the detach outcome was.
                new BareMetal2GatewayDetachProvisionNetwork().run(gatewayUuids, new NoErrorCompletion(trigger) {
                    @Override
                    public void done() {
                        trigger.next();
                    }
                });
            }
        }).then(new NoRollbackFlow() {
            String __name__ = "attach-provision-network";

            @Override
            public void run(FlowTrigger trigger, Map data) {
                // The attach step also always moves on, so the error handler below runs only if
                // the flow chain itself reports an error.
                new BareMetal2GatewayAttachProvisionNetwork().run(gatewayUuids, networkUuid, new NoErrorCompletion(trigger) {
                    @Override
                    public void done() {
                        trigger.next();
                    }
                });
            }
        }).done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                completion.success();
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                completion.fail(errCode);
            }
        }).start();
    }

    /**
     * Runs the provision network detach cascade for one network and cluster pair, and publishes
     * the event with no inventory on success or with the cascade error on failure.
     */
    private void handle(APIDetachBareMetal2ProvisionNetworkFromClusterMsg msg) {
        final APIDetachBareMetal2ProvisionNetworkFromClusterEvent evt = new APIDetachBareMetal2ProvisionNetworkFromClusterEvent(msg.getId());

        // The issuer and the one-element context of detach structs tell the cascade which network
        // and cluster pair to detach.
        final String issuer = BareMetal2ProvisionNetworkVO.class.getSimpleName();
        List<BareMetal2ProvisionNetworkDetachStruct> ctx = new ArrayList<>();
        BareMetal2ProvisionNetworkDetachStruct struct = new BareMetal2ProvisionNetworkDetachStruct();
        struct.setClusterUuid(msg.getClusterUuid());
        struct.setNetworkUuid(msg.getNetworkUuid());
        ctx.add(struct);

        casf.asyncCascade("baremetal2.provision.network.detach", issuer, ctx, new Completion(msg) {
            @Override
            public void success() {
                bus.publish(evt);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                evt.setError(errorCode);
                bus.publish(evt);
            }
        });
    }

    /**
     * Serialized per network and cluster pair, so repeated detaches of the same pair run one after
     * another.
     */
    private void handle(final DetachBareMetal2ProvisionNetworkFromClusterMsg msg) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return String.format("detach-network-%s-from-cluster-%s", msg.getNetworkUuid(), msg.getClusterUuid());
            }

            @Override
            public void run(final SyncTaskChain chain) {
                detachProvisionNetworkFromCluster(msg, new NoErrorCompletion(chain) {
                    @Override
                    public void done() {
                        chain.next();
                    }
                });
            }

            @Override
            public String getName() {
                return getSyncSignature();
            }
        });
    }

    /**
     * Replies with success and the current inventory when the pair is not attached. Otherwise the
     * pre hook may veto, and then the reference row is deleted and the inventory is replied. Each
     * path calls completion.done to release the chain.
     */
    private void detachProvisionNetworkFromCluster(final DetachBareMetal2ProvisionNetworkFromClusterMsg msg, final NoErrorCompletion completion) {
        final DetachBareMetal2ProvisionNetworkFromClusterReply reply = new DetachBareMetal2ProvisionNetworkFromClusterReply();

        boolean attachExists = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                .eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, msg.getClusterUuid())
                .eq(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid, msg.getNetworkUuid())
                .isExists();

        // A missing attachment counts as success, so a repeated detach request does not return an
        // error.
        if (!attachExists) {
            logger.debug(String.format("baremetal2 provision network[uuid:%s] is not attached to cluster[uuid:%s], no need to detach",
                    msg.getNetworkUuid(), msg.getClusterUuid()));
            reply.setInventory(BareMetal2ProvisionNetworkInventory.valueOf(self));
            bus.reply(msg, reply);
            completion.done();
            return;
        }

        try {
            // preDetach is the only place where the detach can be refused, and a refusal is sent
            // back as the reply's error.
            extpEmitter.preDetach(self, msg.getClusterUuid());
        } catch (BareMetal2Exception e) {
            reply.setError(e.getError());
            bus.reply(msg, reply);
            completion.done();
            return ;
        }

        extpEmitter.beforeDetach(self, msg.getClusterUuid());
        detachHook(new Completion(completion) {
            @Override
            public void success() {
                // Deletes every reference row for this network and cluster pair, and runs only
                // after detachHook succeeded.
                SQL.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                        .eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, msg.getClusterUuid())
                        .eq(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid, msg.getNetworkUuid())
                        .delete();

                extpEmitter.afterDetach(self, msg.getClusterUuid());
                reply.setInventory(getSelfInventory());
                bus.reply(msg, reply);
                completion.done();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                reply.setError(operr(errorCode.getDetails()));
                bus.reply(msg, reply);
                completion.done();
            }
        });
    }

    /**
     * Succeeds at once, so a detach only removes the database reference.
     */
    private void detachHook(Completion completion) {
        completion.success();
    }

    /**
     * Serialized per network uuid, so two requests cannot pick the same free address between the
     * lookup and the saved nic. The reply object is created outside the task but is filled and
     * sent inside it.
     */
    private void handle(final BareMetal2ProvisionNetworkAllocateIpAddressMsg msg) {
        final BareMetal2ProvisionNetworkAllocateIpAddressReply reply = new BareMetal2ProvisionNetworkAllocateIpAddressReply();
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return String.format("allocate-ip-for-bm2-provision-network-%s", msg.getNetworkUuid());
            }

            @Override
            public void run(SyncTaskChain chain) {
                AllocateFreeIPFromDhcpIPCentricPool alloc = new AllocateFreeIPFromDhcpIPCentricPool();
                // Asks the pool for exactly the required IP. A null result is turned into an error
                // reply, and no nic is written in that case.
                IPAllocateInfo info = alloc.allocateForExactIpFromPool(msg.getNetworkUuid(), msg.getRequiredIp());
                if (info != null) {
                    reply.setIpInfo(info);
                    // Saved inside the same chain task before chain.next, so the next allocation
                    // on this network already counts this IP as taken.
                    saveProvisionNic(msg, info);
                } else {
                    reply.setError(operr("cannot allocate dhcp ip from provision network [uuid:%s]", msg.getNetworkUuid()));
                }

                bus.reply(msg, reply);
                chain.next();
            }

            @Override
            public String getName() {
                return getSyncSignature();
            }
        });
    }

    /**
     * Keeps the allocated IP in the provision nic of the gateway or instance that asked for it:
     * the gateway commands read it from there, and the next allocations count it as taken.
     */
    private void saveProvisionNic(BareMetal2ProvisionNetworkAllocateIpAddressMsg msg, IPAllocateInfo info) {
        // Compares the resource type with the gateway VO class name. Calling equals on the
        // constant means a null type does not throw and goes to the instance path.
        if (BareMetal2GatewayVO.class.getSimpleName().equals(msg.getResourceType())) {
            // The gateway nic is built new with no lookup, using the resource uuid as its uuid and
            // the network's DHCP interface as its interface name.
            BareMetal2GatewayProvisionNicVO nic = new BareMetal2GatewayProvisionNicVO();
            nic.setUuid(msg.getResourceUuid());
            nic.setNetworkUuid(msg.getNetworkUuid());
            nic.setInterfaceName(self.getDhcpInterface());
            nic.setIp(info.getIp());
            nic.setNetmask(info.getNetmask());
            nic.setGateway(info.getGateway());
            dbf.updateAndRefresh(nic);
            return;
        }

        // An instance nic is looked up first. A new one gets the MAC from the message, while an
        // existing one keeps its MAC and only has its network and addressing changed.
        BareMetal2InstanceProvisionNicVO nic = dbf.findByUuid(msg.getResourceUuid(), BareMetal2InstanceProvisionNicVO.class);
        if (nic == null) {
            nic = new BareMetal2InstanceProvisionNicVO();
            nic.setUuid(msg.getResourceUuid());
            nic.setMac(msg.getMacAddress());
        }
        nic.setNetworkUuid(msg.getNetworkUuid());
        nic.setIp(info.getIp());
        nic.setNetmask(info.getNetmask());
        nic.setGateway(info.getGateway());
        dbf.updateAndRefresh(nic);
    }

    /**
     * Builds from whatever self holds right now, so callers refresh self first when they need the
     * stored state.
     */
    final BareMetal2ProvisionNetworkInventory getSelfInventory() {
        return BareMetal2ProvisionNetworkInventory.valueOf(self);
    }
}
