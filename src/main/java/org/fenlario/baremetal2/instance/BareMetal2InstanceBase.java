/*
 * Handles every message sent to one bare-metal instance, on top of the generic VM base class. API
 * and internal messages are routed by concrete type, and anything not matched falls back to
 * VmInstanceBase. Start, update, attach, detach, ping, inspect and instantiate are each queued as
 * a ChainTask under the shared syncThreadName, so these operations on one instance run one after
 * another. Start and new-instance creation build a BareMetal2InstanceSpec, take a flow chain from
 * the instance manager and set the VM state to starting; the chain's done or error handler then
 * writes the final state, placement and status. Inspect, attach, detach, ping and password change
 * are forwarded to the gateway's host service. The cached row in self is reassigned after each
 * database write so later reads see stored values.
 */
package org.fenlario.baremetal2.instance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO;
import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO_;
import org.fenlario.baremetal2.chassis.BareMetal2BondingVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisManager;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisStatus;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisHelper;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisInventory;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.compute.vm.BuildVmSpecExtensionPoint;
import org.fenlario.compute.vm.VmInstanceBase;
import org.fenlario.compute.vm.VmSystemTags;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.cloudbus.MessageSafe;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.core.workflow.SimpleFlowChain;
import org.fenlario.header.configuration.DiskOfferingInventory;
import org.fenlario.header.configuration.DiskOfferingVO;
import org.fenlario.header.core.AsyncSafe;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.core.workflow.ShareFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.image.ImageEO;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.image.ImageVO;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vm.BeforeStartNewCreatedVmExtensionPoint;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmInstanceStateEvent;
import org.fenlario.header.vm.VmToOfflineBySystemErrorExtensionPoint;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.header.volume.VolumeInventory;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.function.Function;
import org.fenlario.utils.logging.CLogger;

import static org.fenlario.core.Platform.operr;

/**
 * Messages not routed here go to VmInstanceBase; stop, reboot, destroy and expunge use the chain
 * getters overridden near the end, which ask the instance manager.
 */
public class BareMetal2InstanceBase extends VmInstanceBase implements BareMetal2Instance {
    protected static final CLogger logger = Utils.getLogger(BareMetal2InstanceBase.class);

    /**
     * Supplies the create, start, stop, reboot, destroy and expunge flow chains used by this
     * class.
     */
    @Autowired
    protected BareMetal2InstanceManager bmMgr;
    @Autowired
    protected BareMetal2ChassisManager chassisMgr;
    /**
     * Used only by ping, to read the chassis power status over IPMI.
     */
    @Autowired
    protected BareMetal2IpmiChassisHelper chassisHelper;

    /**
     * Typed reference to the same VO handed to the base constructor. Handlers reassign it from
     * dbf.reload or dbf.updateAndRefresh after writes, because getSelfInventory and the placement
     * reads all go through this field.
     */
    BareMetal2InstanceVO self;

    public BareMetal2InstanceBase(BareMetal2InstanceVO vo) {
        super(vo);

        self = vo;

        // Registers which message types the state check accepts: the create and instantiate
        // messages in Created, and the API start in Stopped. validateOperationByState in the start
        // and instantiate paths is checked against this table.
        allowedOperations.addState(VmInstanceState.Created, APICreateBareMetal2InstanceMsg.class.getName(),
                CreateBareMetal2InstanceMsg.class.getName(), InstantiateBareMetal2InstanceMsg.class.getName());

        allowedOperations.addState(VmInstanceState.Stopped, APIStartBareMetal2InstanceMsg.class.getName());
    }

    /**
     * Builds a new inventory from the cached self on each call, so it reflects the database only
     * as far as self was last reloaded or refreshed.
     */
    protected BareMetal2InstanceInventory getSelfInventory() {
        return BareMetal2InstanceInventory.valueOf(self);
    }

    /**
     * Overload that takes a callback. The base call writes the state transition; then, inside one
     * SQLBatch, self is reloaded and the callback runs against the reloaded row. Passing null only
     * reloads. The returned value is self after the callback, so when a callback reassigns self
     * through updateAndRefresh, callers that store the result keep the updated row.
     */
    @Override
    protected BareMetal2InstanceVO changeVmStateInDb(VmInstanceStateEvent stateEvent, Runnable completion) {
        super.changeVmStateInDb(stateEvent, null);

        // the parent only refreshes its own VO, reload the baremetal2 one and run the callback
        new SQLBatch() {
            @Override
            protected void scripts() {
                // Reload before the callback, so setters in the callback apply to the row that
                // holds the new state and do not overwrite it with stale fields.
                self = dbf.reload(self);
                if (completion != null) {
                    completion.run();
                }
            }
        }.execute();
        return self;
    }

    @SuppressWarnings("Duplicates")
    @Override
    @MessageSafe
    public void handleMessage(Message msg) {
        // API messages and internal messages take separate dispatch paths; each dispatcher matches
        // on concrete type and passes unknown types to the parent.
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    @Override
    protected void handleApiMessage(APIMessage msg) {
        if (msg instanceof APIStartBareMetal2InstanceMsg) {
            handle((APIStartBareMetal2InstanceMsg) msg);
        } else if (msg instanceof APIUpdateBareMetal2InstanceMsg) {
            handle((APIUpdateBareMetal2InstanceMsg) msg);
        } else if (msg instanceof APIAttachProvisionNicToBondingMsg) {
            handle((APIAttachProvisionNicToBondingMsg) msg);
        } else if (msg instanceof APIDetachProvisionNicFromBondingMsg) {
            handle((APIDetachProvisionNicFromBondingMsg) msg);
        } else if (msg instanceof APIReconnectBareMetal2InstanceMsg) {
            handle((APIReconnectBareMetal2InstanceMsg) msg);
        } else if (msg instanceof APIChangeBareMetal2InstancePasswordMsg) {
            handle((APIChangeBareMetal2InstancePasswordMsg) msg);
        } else if (msg instanceof APIInspectBareMetal2ChassisByInstanceMsg) {
            handle((APIInspectBareMetal2ChassisByInstanceMsg) msg);
        } else {
            // Any API message not listed above, such as stop or destroy, is handled by the generic
            // VM base.
            super.handleApiMessage(msg);
        }
    }

    /**
     * Not queued itself. It resends the request as a local InspectBareMetal2ChassisByInstanceMsg
     * routed to this instance's own service, whose handler runs under syncThreadName. The reply's
     * chassis inventory, or its error, becomes the published API event.
     */
    @SuppressWarnings("unused")
    private void handle(final APIInspectBareMetal2ChassisByInstanceMsg msg) {
        final APIInspectBareMetal2ChassisByInstanceEvent evt = new APIInspectBareMetal2ChassisByInstanceEvent(msg.getId());
        InspectBareMetal2ChassisByInstanceMsg imsg = new InspectBareMetal2ChassisByInstanceMsg();
        imsg.setUuid(msg.getUuid());
        bus.makeTargetServiceIdByResourceUuid(imsg, "baremetal2.instance", msg.getUuid());
        bus.send(imsg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    evt.setError(reply.getError());
                } else {
                    InspectBareMetal2ChassisByInstanceReply ir = reply.castReply();
                    evt.setInventory(ir.getChassis());
                }

                bus.publish(evt);
            }
        });
    }

    @Override
    protected void handleLocalMessage(Message msg) {
        if (msg instanceof PingBareMetal2InstanceMsg) {
            handle((PingBareMetal2InstanceMsg) msg);
        } else if (msg instanceof InstantiateBareMetal2InstanceMsg) {
            handle((InstantiateBareMetal2InstanceMsg) msg);
        } else if (msg instanceof InspectBareMetal2ChassisByInstanceMsg) {
            handle((InspectBareMetal2ChassisByInstanceMsg) msg);
        } else {
            super.handleLocalMessage(msg);
        }
    }

    @SuppressWarnings("unused")
    private void handle(final InspectBareMetal2ChassisByInstanceMsg msg) {
        // Queued under the instance's sync signature, so an inspection never overlaps a start,
        // ping, attach or other queued task on the same instance.
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return syncThreadName;
            }

            @Override
            public void run(SyncTaskChain taskChain) {
                inspectChassisByBareMetal2Instance(msg, taskChain);
            }

            @Override
            public String getName() {
                return "inspect-baremetal2-chassis";
            }
        });
    }

    /**
     * After the gateway succeeds, self is reloaded and the chassis is read fresh from the database
     * by the instance's chassis uuid, so the reply shows the row as stored after the inspection.
     * Both branches reply and call chain.next, which releases the instance queue.
     */
    @SuppressWarnings("unused")
    final void inspectChassisByBareMetal2Instance(InspectBareMetal2ChassisByInstanceMsg msg, SyncTaskChain chain) {
        InspectBareMetal2ChassisByInstanceReply rly = new InspectBareMetal2ChassisByInstanceReply();
        doInspectChassisByBareMetal2Instance(msg, new Completion(msg, chain) {
            @Override
            public void success() {
                self = dbf.reload(self);
                rly.setChassis(BareMetal2ChassisInventory.valueOf(dbf.findByUuid(self.getChassisUuid(), BareMetal2ChassisVO.class)));
                bus.reply(msg, rly);
                chain.next();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                rly.setError(errorCode);
                bus.reply(msg, rly);
                chain.next();
            }
        });
    }

    /**
     * Asks the host service of the instance's current gateway to run the inspection, routing by
     * gateway uuid. The gateway reply maps directly to success or failure of the completion.
     */
    @AsyncSafe
    private void doInspectChassisByBareMetal2Instance(InspectBareMetal2ChassisByInstanceMsg msg, Completion completion) {
        String gatewayUuid = self.getGatewayUuid();
        InspectBareMetal2ThroughGatewayMsg imsg = new InspectBareMetal2ThroughGatewayMsg();
        imsg.setGatewayUuid(gatewayUuid);
        imsg.setInstanceUuid(msg.getUuid());
        bus.makeTargetServiceIdByResourceUuid(imsg, "host", gatewayUuid);
        bus.send(imsg, new CloudBusCallBack(completion) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    completion.fail(reply.getError());
                    return;
                }

                completion.success();
            }
        });
    }

    /**
     * Queued under syncThreadName, so a start waits behind any running operation on this instance.
     */
    @SuppressWarnings("unused")
    private void handle(final APIStartBareMetal2InstanceMsg msg) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return syncThreadName;
            }

            @Override
            public void run(SyncTaskChain chain) {
                startBareMetal2Instance(msg, chain);
            }

            @Override
            public String getName() {
                return "start-baremetal-instance-" + msg.getUuid();
            }
        });

    }

    /**
     * On success, self is reloaded before the event is built, so the event carries the running
     * state, gateway and Connecting status written by the done handler. Failure publishes only the
     * error. Both paths release the chain.
     */
    final void startBareMetal2Instance(APIStartBareMetal2InstanceMsg msg, SyncTaskChain chain) {
        doStartBareMetal2Instance(msg, new Completion(chain) {
            @Override
            public void success() {
                self = dbf.reload(self);
                APIStartBareMetal2InstanceEvent evt = new APIStartBareMetal2InstanceEvent(msg.getId());
                evt.setInventory(getSelfInventory());
                bus.publish(evt);
                chain.next();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                APIStartBareMetal2InstanceEvent evt = new APIStartBareMetal2InstanceEvent(msg.getId());
                evt.setError(errorCode);
                bus.publish(evt);
                chain.next();
            }
        });
    }

    /**
     * Starts a stopped instance through a flow chain. Checks run in order: state check,
     * already-running shortcut, preStartVm veto. Only after these pass is the state written as
     * starting.
     */
    @AsyncSafe
    private void doStartBareMetal2Instance(APIStartBareMetal2InstanceMsg msg, final Completion completion) {
        refreshVO();
        // An error here fails the start before any state is written, so the row stays as it was.
        ErrorCode allowed = validateOperationByState(msg, self.getState(), null);
        if (allowed != null) {
            completion.fail(allowed);
            return;
        }

        // A Running instance succeeds without running any flow; the caller then publishes the
        // current inventory.
        if (self.getState() == VmInstanceState.Running) {
            completion.success();
            return;
        }

        BareMetal2InstanceInventory inv = getSelfInventory();

        // preStartVm extensions can veto the start. This runs before the state changes, so a veto
        // leaves the row untouched.
        ErrorCode preStart = extEmitter.preStartVm(inv);
        if (preStart != null) {
            completion.fail(preStart);
            return;
        }

        // The spec starts from the stored placement: cluster, gateway, chassis, offering, and the
        // current or last gateway as destination host. Each non-null message field then overrides
        // the matching requirement. For example, a request naming chassis c2 replaces the stored
        // chassis requirement, while a null cluster keeps the stored one.
        BareMetal2InstanceSpec spec = (BareMetal2InstanceSpec) buildSpecFromInventory(inv, VmInstanceConstant.VmOperation.Start);
        spec.setMessage(msg);
        if (msg.getClusterUuid() != null) {
            spec.setRequiredClusterUuid(msg.getClusterUuid());
        }
        if (msg.getGatewayUuid() != null) {
            spec.setRequiredGatewayUuid(msg.getGatewayUuid());
        }
        if (msg.getChassisUuid() != null) {
            spec.setRequiredChassisUuid(msg.getChassisUuid());
        }
        if (msg.getChassisOfferingUuid() != null) {
            spec.setChassisOfferingUuid(msg.getChassisOfferingUuid());
        }
        // Kept so that a failure not classed as a system error can restore the state the instance
        // had before starting.
        final VmInstanceState originState = self.getState();

        // Written before the flows run; both the done and error handlers below rewrite the state,
        // so starting is not left behind on either outcome.
        changeVmStateInDb(VmInstanceStateEvent.starting);

        extEmitter.beforeStartVm(getSelfInventory());

        // Flow order is: the base's pre-workflow flows, then the manager's start flows, then the
        // marshaller and the additional flows. Only the flows of the manager's chain are copied;
        // its name, data and handlers are replaced by the ones set here.
        FlowChain chain = new SimpleFlowChain();
        setFlowBeforeFormalWorkFlow(chain, spec);
        chain.getFlows().addAll(getStartBareMetal2InstanceWorkFlowChain(inv).getFlows());
        setFlowMarshaller(chain);
        setAdditionalFlow(chain, spec);

        // Prefer the requested gateway, then the current one, then the last one. For example, no
        // request, gateway null and last gateway "g1" gives "g1", which the done handler writes as
        // host, gateway and last gateway. The value is taken before the flows run, so the done
        // handler records this value and not whatever the flows change.
        final String recentGatewayUuid = msg.getGatewayUuid() != null ? msg.getGatewayUuid()
                : (self.getGatewayUuid() == null ? self.getLastGatewayUuid() : self.getGatewayUuid());

        // Gateway and last gateway as they were before the flows. The error handler uses them to
        // keep a last-gateway hint. For example, gateway null with last gateway g1 keeps g1;
        // gateway g2 gives g2.
        final String bmLastGatewayUuid = self.getLastGatewayUuid();
        final String bmGatewayUuid = self.getGatewayUuid();
        chain.setName(String.format("start-baremetal2-instance-%s", self.getUuid()));
        // Every flow reads the spec from chain data under the VmInstanceSpec key.
        chain.getData().put(VmInstanceConstant.Params.VmInstanceSpec.toString(), spec);
        chain.done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                // Running state and placement are written in one batch through the callback
                // overload. Host, gateway and last gateway all take recentGatewayUuid, and status
                // becomes Connecting. A later ping keeps reporting Connecting, because ping leaves
                // that status unchanged.
                self = changeVmStateInDb(VmInstanceStateEvent.running, ()-> {
                    self.setHostUuid(recentGatewayUuid);
                    self.setGatewayUuid(recentGatewayUuid);
                    self.setLastGatewayUuid(recentGatewayUuid);

                    self.setStatus(BareMetal2InstanceStatus.Connecting);
                    self = dbf.updateAndRefresh(self);
                });
                completion.success();
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                // The IssueLevel entry in the chain data decides recovery. LEVEL_SYSTEM stops the
                // instance and clears host, gateway and chassis, sets status Disconnected, and
                // keeps the previous gateway as last gateway. Any other value, including no entry
                // at all, restores the original state.
                final String issueLevel = (String) data.get(VmInstanceConstant.Params.IssueLevel.toString());
                if (VmToOfflineBySystemErrorExtensionPoint.LEVEL_SYSTEM.equals(issueLevel)) {
                    logger.warn(String.format("baremetal2 instance[uuid: %s, name:%s] failed to start because suspect" +
                            " system error[%s], we set it to Stopped because we don't know whether its on chassis", self.getUuid(), self.getName(), errCode));
                    changeVmStateInDb(VmInstanceStateEvent.stopped, ()-> {
                        self.setHostUuid(null);
                        self.setGatewayUuid(null);
                        self.setChassisUuid(null);
                        self.setLastGatewayUuid(bmGatewayUuid == null ? bmLastGatewayUuid : bmGatewayUuid);
                        self.setStatus(BareMetal2InstanceStatus.Disconnected);
                        self = dbf.updateAndRefresh(self);
                    });
                } else {
                    changeVmStateInDb(originState.getDrivenEvent());
                }
                completion.fail(errCode);
            }
        }).start();
    }

    /**
     * Only non-null name and description are applied. If neither is given, nothing is written and
     * the event carries the current inventory unchanged.
     */
    @SuppressWarnings("unused")
    private void handle(final APIUpdateBareMetal2InstanceMsg msg) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return syncThreadName;
            }

            @Override
            public void run(SyncTaskChain chain) {
                APIUpdateBareMetal2InstanceEvent evt = new APIUpdateBareMetal2InstanceEvent(msg.getId());
                boolean update = false;
                if (msg.getName() != null) {
                    self.setName(msg.getName());
                    update = true;
                }

                if (msg.getDescription() != null) {
                    self.setDescription(msg.getDescription());
                    update = true;
                }

                if (update) {
                    self = dbf.updateAndRefresh(self);
                }

                evt.setInventory(getSelfInventory());
                bus.publish(evt);
                chain.next();
            }

            @Override
            public String getName() {
                return "update-baremetal2-instance";
            }
        });
    }

    @SuppressWarnings("unused")
    private void handle(final APIDetachProvisionNicFromBondingMsg msg) {
        // The event is created once and shared by every outcome below, so exactly one publish
        // happens per path.
        final APIDetachProvisionNicFromBondingEvent evt = new APIDetachProvisionNicFromBondingEvent(msg.getId());

        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return syncThreadName;
            }

            @Override
            public void run(SyncTaskChain chain) {
                checkState(self.getGatewayUuid(), new NoErrorCompletion() {
                    @Override
                    public void done() {
                        // Maps each provision NIC inventory to its uuid in message order. The list
                        // is taken before the gateway call, then used to name the chain and passed
                        // as chain data.
                        List<String> provisionNicUuids = CollectionUtils.transformToList(msg.getProvisionNicInvs(), new Function<String, BareMetal2InstanceProvisionNicInventory>() {
                            @Override
                            public String call(BareMetal2InstanceProvisionNicInventory inv) {
                                return inv.getUuid();
                            }
                        });

                        detachProvisionNicFromBonding(msg, new Completion(msg) {
                            @Override
                            public void success() {
                                FlowChain fchain = FlowChainBuilder.newSimpleFlowChain();
                                fchain.setName(String.format("detach-provision-nic-%s-to-bonding-%s", provisionNicUuids, msg.getBondingUuid()));
                                fchain.getData().put(BareMetal2InstanceConstant.Params.instance.toString(), msg.getInstanceUuid());
                                fchain.getData().put(BareMetal2InstanceConstant.Params.vm.toString(), BareMetal2InstanceBase.this);
                                fchain.getData().put(BareMetal2InstanceConstant.Params.bondingUuid.toString(), msg.getBondingUuid());
                                fchain.getData().put(BareMetal2InstanceConstant.Params.provisionNicUuids.toString(), provisionNicUuids);
                                // Every outcome of the chain publishes the event and calls
                                // chain.next, releasing the instance queue.
                                fchain.done(new FlowDoneHandler(msg) {
                                    @Override
                                    public void handle(Map data) {
                                        evt.setInventory(getSelfInventory());
                                        bus.publish(evt);
                                        chain.next();
                                    }
                                }).error(new FlowErrorHandler(msg) {
                                    @Override
                                    public void handle(ErrorCode errCode, Map data) {
                                        evt.setError(errCode);
                                        bus.publish(evt);
                                        chain.next();
                                    }
                                }).start();
                            }

                            @Override
                            public void fail(ErrorCode errorCode) {
                                evt.setError(errorCode);
                                bus.publish(evt);
                                chain.next();
                            }
                        });
                    }
                });
            }

            @Override
            public String getName() {
                return String.format("detach-provision-nic-from-bonding-%s", msg.getBondingUuid());
            }
        });
    }

    /**
     * The gateway carries the change and its own handler refuses what it cannot do, so a gateway
     * that is not Connected is only logged here.
     */
    private void checkState(String gatewayUuid, NoErrorCompletion completion) {
        // Reads only the status column of the host row with the gateway uuid. completion.done runs
        // synchronously on the caller's thread, so the caller's work continues inside the same
        // queued task.
        HostStatus status = Q.New(HostVO.class).eq(ResourceVO_.uuid, gatewayUuid).select(HostAO_.status).findValue();
        if (status != HostStatus.Connected) {
            logger.warn(String.format("gateway[uuid:%s] of baremetal2 instance[uuid:%s] is %s", gatewayUuid, self.getUuid(), status));
        }
        completion.done();
    }

    @AsyncSafe
    private void detachProvisionNicFromBonding(APIDetachProvisionNicFromBondingMsg msg, Completion completion) {
        // The message names the instance and its current gateway, and is routed to that gateway's
        // host service; the reply maps directly to the completion.
        DetachProvisionNicToBondingMsg dmsg = new DetachProvisionNicToBondingMsg();
        dmsg.setInstanceUuid(msg.getInstanceUuid());
        dmsg.setGatewayUuid(self.getGatewayUuid());
        bus.makeTargetServiceIdByResourceUuid(dmsg, "host", self.getGatewayUuid());
        bus.send(dmsg, new CloudBusCallBack(completion) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    completion.fail(reply.getError());
                    return;
                }

                completion.success();
            }
        });
    }

    /**
     * Queued under syncThreadName like the other state-changing operations on this instance.
     */
    @SuppressWarnings("unused")
    private void handle(final APIAttachProvisionNicToBondingMsg msg) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return syncThreadName;
            }

            @Override
            public void run(SyncTaskChain chain) {
                attachProvisionNicToBonding(msg, chain);
            }

            @Override
            public String getName() {
                return String.format("attach-baremetal2-instance-%s-to-bonding-%s", msg.getInstanceUuid(), msg.getBondingUuid());
            }
        });
    }

    /**
     * The event is shared by both outcomes; each publishes once and calls chain.next so the queue
     * moves on.
     */
    final void attachProvisionNicToBonding(APIAttachProvisionNicToBondingMsg msg, SyncTaskChain chain) {
        final APIAttachProvisionNicToBondingEvent evt = new APIAttachProvisionNicToBondingEvent(msg.getId());

        doAttachProvisionNicToBonding(msg, new Completion(chain) {
            @Override
            public void success() {
                evt.setInventory(getSelfInventory());
                bus.publish(evt);
                chain.next();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                evt.setError(errorCode);
                bus.publish(evt);
                chain.next();
            }
        });
    }

    @AsyncSafe
    private void doAttachProvisionNicToBonding(APIAttachProvisionNicToBondingMsg msg, final Completion completion) {
        // Both rows are loaded once, and the flows below edit and save these same objects.
        BareMetal2BondingVO bonding = dbf.findByUuid(msg.getBondingUuid(), BareMetal2BondingVO.class);
        BareMetal2InstanceProvisionNicVO provisionNic = dbf.findByUuid(msg.getProvisionNicUuid(), BareMetal2InstanceProvisionNicVO.class);

        FlowChain fchain = FlowChainBuilder.newSimpleFlowChain();
        fchain.setName(String.format("attach-provision-nic-%s-to-bonding-%s", provisionNic.getUuid(), bonding.getUuid()));
        // The first three flows have no rollback. They bind the NIC to the instance, chassis and
        // bonding given in the message, bind the bonding to the NIC's instance, and mark the
        // instance's chassis Allocated. Only persist-db undoes its work, so a failure at the
        // gateway step deletes the ref rows but keeps these updates.
        fchain.then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                provisionNic.setInstanceUuid(msg.getInstanceUuid());
                provisionNic.setChassisUuid(msg.getChassisUuid());
                provisionNic.setBondingUuid(msg.getBondingUuid());
                dbf.updateAndRefresh(provisionNic);
                trigger.next();
            }
        }).then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // Takes the instance uuid from the NIC just saved, which holds
                // msg.getInstanceUuid() after the first flow.
                bonding.setInstanceUuid(provisionNic.getInstanceUuid());
                dbf.updateAndRefresh(bonding);
                trigger.next();
            }
        }).then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // The chassis is read from this instance's record, not from the message. A chassis
                // not yet Allocated is marked so; the instance row holds which instance has it.
                BareMetal2ChassisVO vo = dbf.findByUuid(self.getChassisUuid(), BareMetal2ChassisVO.class);
                if (vo.getStatus() != BareMetal2ChassisStatus.Allocated) {
                    vo.setStatus(BareMetal2ChassisStatus.Allocated);
                    dbf.update(vo);
                }

                trigger.next();
            }
        }).then(new Flow() {
            String __name__ = "persist-db";

            @Override
            public void run(FlowTrigger trigger, Map data) {
                BareMetal2BondingNicRefVO ref = new BareMetal2BondingNicRefVO();
                ref.setBondingUuid(bonding.getUuid());
                ref.setProvisionNicUuid(provisionNic.getUuid());
                ref.setInstanceUuid(self.getUuid());
                dbf.persist(ref);
                trigger.next();
            }

            @Override
            public void rollback(FlowRollback trigger, Map data) {
                // Deletes by NIC uuid, so every ref row for this NIC is removed, not only the one
                // persisted in run.
                SQL.New(BareMetal2BondingNicRefVO.class).eq(BareMetal2BondingNicRefVO_.provisionNicUuid, provisionNic.getUuid()).hardDelete();
                trigger.rollback();
            }
        }).then(new NoRollbackFlow() {
            String __name__ = "attach-provision-nic-to-bond";

            // Runs last, so the gateway is asked to bond only after the NIC, bonding, chassis and
            // ref rows are written. A failure reply fails the chain, which rolls back persist-db.
            // The message carries only the gateway and instance uuids.
            @Override
            public void run(FlowTrigger trigger, Map data) {
                AttachProvisionNicToBondingMsg amsg = new AttachProvisionNicToBondingMsg();
                amsg.setGatewayUuid(self.getGatewayUuid());
                amsg.setInstanceUuid(self.getUuid());
                bus.makeTargetServiceIdByResourceUuid(amsg, "host", self.getGatewayUuid());
                bus.send(amsg, new CloudBusCallBack(trigger) {
                    @Override
                    public void run(MessageReply reply) {
                        if (reply.isSuccess()) {
                            trigger.next();
                        } else {
                            trigger.fail(reply.getError());
                        }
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
     * Reconnect is a ping: it sends a local PingBareMetal2InstanceMsg to this instance's service,
     * where it is queued. On success it reloads self to report the status that the ping wrote.
     */
    @SuppressWarnings("unused")
    private void handle(final APIReconnectBareMetal2InstanceMsg msg) {
        final APIReconnectBareMetal2InstanceEvent event = new APIReconnectBareMetal2InstanceEvent(msg.getId());
        PingBareMetal2InstanceMsg pmsg = new PingBareMetal2InstanceMsg();
        pmsg.setUuid(msg.getUuid());
        bus.makeTargetServiceIdByResourceUuid(pmsg, "baremetal2.instance", msg.getUuid());
        bus.send(pmsg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    event.setError(reply.getError());
                } else {
                    self = dbf.reload(self);
                    event.setInventory(getSelfInventory());
                }

                bus.publish(event);
            }
        });
    }

    @SuppressWarnings("unused")
    private void handle(final APIChangeBareMetal2InstancePasswordMsg msg) {
        final APIChangeBareMetal2InstancePasswordEvent event = new APIChangeBareMetal2InstancePasswordEvent(msg.getId());
        // Checks the row read fresh from the database, not the cached self. The instance must
        // exist, be Running and be Connected. This handler is not queued on syncThreadName.
        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getUuid(), BareMetal2InstanceVO.class);
        if (bm == null || bm.getState() != VmInstanceState.Running || bm.getStatus() != BareMetal2InstanceStatus.Connected) {
            event.setError(operr("baremetal2 instance[uuid:%s] is either not exist or not Connected, cannot change its password", msg.getUuid()));
            bus.publish(event);
        } else {
            ChangeInstancePasswordThroughGatewayMsg cmsg = new ChangeInstancePasswordThroughGatewayMsg();
            cmsg.setGatewayUuid(bm.getGatewayUuid());
            cmsg.setInstanceUuid(msg.getUuid());
            cmsg.setUsername(msg.getUsername());
            cmsg.setPassword(msg.getPassword());
            bus.makeTargetServiceIdByResourceUuid(cmsg, "host", cmsg.getHostUuid());
            bus.send(cmsg, new CloudBusCallBack(msg) {
                @Override
                public void run(MessageReply reply) {
                    // Success publishes an event with no inventory; only an error is ever set on
                    // it.
                    if (!reply.isSuccess()) {
                        event.setError(reply.getError());
                    }

                    bus.publish(event);
                }
            });
        }

    }

    /**
     * Pings are queued under syncThreadName, so a status write from a ping cannot interleave with
     * a start or creation on the same instance.
     */
    @SuppressWarnings("unused")
    private void handle(final PingBareMetal2InstanceMsg msg) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return syncThreadName;
            }

            @Override
            public void run(final SyncTaskChain chain) {
                pingBareMetal2Instance(msg, chain);
            }

            @Override
            public String getName() {
                return "ping-baremetal2-instance";
            }
        });
    }

    /**
     * Each ping path except the gateway-failure one ends here. The given status is saved, self is
     * refreshed, the reply carries the new inventory, and the chain is released.
     */
    private void pingResponseHelper(PingBareMetal2InstanceMsg msg, PingBareMetal2InstanceReply reply, BareMetal2InstanceStatus status, SyncTaskChain chain) {
        self.setStatus(status);
        self = dbf.updateAndRefresh(self);

        reply.setInventory(getSelfInventory());
        bus.reply(msg, reply);
        chain.next();
    }

    /**
     * Checks run in order, and the first match decides. Status Connecting stays Connecting. A
     * missing chassis or gateway uuid, no IPMI chassis row, chassis power off or UNKNOWN, or a
     * gateway that is missing or not Connected all give Disconnected. Otherwise the gateway is
     * pinged, and success gives Connected. A failed gateway ping replies with the error and leaves
     * the status unchanged. For example, chassis power on with a Connected gateway leads to the
     * gateway ping.
     */
    final void pingBareMetal2Instance(PingBareMetal2InstanceMsg msg, SyncTaskChain chain) {
        self = dbf.reload(self);
        PingBareMetal2InstanceReply reply = new PingBareMetal2InstanceReply();
        if (self.getStatus() == BareMetal2InstanceStatus.Connecting) {
            logger.debug(String.format("baremetal2 instance[uuid:%s] is still Connecting", msg.getUuid()));
            pingResponseHelper(msg, reply, BareMetal2InstanceStatus.Connecting, chain);
            return;
        }

        final String chassisUuid = self.getChassisUuid();
        final String gatewayUuid = self.getGatewayUuid();
        if (chassisUuid == null || gatewayUuid == null) {
            logger.trace(String.format("baremetal2 instance[uuid:%s] doesn't have chassisUuid or gatewayUuid", msg.getUuid()));
            pingResponseHelper(msg, reply, BareMetal2InstanceStatus.Disconnected, chain);
            return;
        }

        BareMetal2IpmiChassisVO chassis = dbf.findByUuid(chassisUuid, BareMetal2IpmiChassisVO.class);
        if (chassis == null) {
            /* chassis no ipmi info, we can do nothing */
            logger.debug(String.format("baremetal2 chassis[uuid:%s] has no ipmi info, cannot check it's power status", chassisUuid));
            pingResponseHelper(msg, reply, BareMetal2InstanceStatus.Disconnected, chain);
            return;
        }

        // Any power string other than the two exact values compared below counts as powered on,
        // and the ping falls through to the gateway check.
        String chassisPowerStatus = chassisHelper.getBareMetal2ChassisPowerStatus(BareMetal2IpmiChassisInventory.valueOf(chassis));
        if ("Chassis Power is off".equals(chassisPowerStatus)) {
            logger.trace(String.format("baremetal2 instance[uuid:%s] is on chassis[uuid:%s], which is power off", msg.getUuid(), chassisUuid));
            // chassis is shut
            pingResponseHelper(msg, reply, BareMetal2InstanceStatus.Disconnected, chain);
            return;
        } else if ("UNKNOWN".equals(chassisPowerStatus)) {
            logger.trace(String.format("baremetal2 instance[uuid:%s] is on chassis[uuid:%s], which is power unknown", msg.getUuid(), chassisUuid));
            // we don't know the chassis status, we mark it Disconnect
            pingResponseHelper(msg, reply, BareMetal2InstanceStatus.Disconnected, chain);
            return;
        }

        BareMetal2GatewayVO gateway = dbf.findByUuid(gatewayUuid, BareMetal2GatewayVO.class);
        if (gateway == null || gateway.getStatus() != HostStatus.Connected) {
            logger.trace(String.format("baremetal2 instance[uuid:%s] is on gateway[uuid:%s], which is not exist or not Connected", msg.getUuid(), gatewayUuid));
            // gateway is missing or offline, we can do nothing, report the pong
            pingResponseHelper(msg, reply, BareMetal2InstanceStatus.Disconnected, chain);
            return;
        }

        doPingBareMetal2Instance(msg, new Completion(msg, chain) {
            @Override
            public void success() {
                // the gateway recorded the agent's version in the row meanwhile
                self = dbf.reload(self);
                pingResponseHelper(msg, reply, BareMetal2InstanceStatus.Connected, chain);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                reply.setError(errorCode);
                bus.reply(msg, reply);
                chain.next();
            }
        });
    }

    /**
     * A share-flow chain with a single flow. The gateway's reply alone decides success or failure,
     * and the IQN target map is sent empty.
     */
    @AsyncSafe
    private void doPingBareMetal2Instance(PingBareMetal2InstanceMsg msg, Completion completion) {
        FlowChain chain = FlowChainBuilder.newShareFlowChain();
        chain.setName(String.format("do-ping-baremetal2-instance-%s", msg.getInstanceUuid()));

        chain.then(new ShareFlow() {
            @Override
            public void setup() {
                flow(new NoRollbackFlow() {
                    String __name__ = "ping-bareMetal2-instance-through-gateway";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        PingBareMetal2InstanceThroughGatewayMsg cmsg = new PingBareMetal2InstanceThroughGatewayMsg();
                        cmsg.setGatewayUuid(self.getGatewayUuid());
                        cmsg.setInstanceUuid(msg.getUuid());
                        cmsg.setIqnTargetIpMap(new HashMap<>());
                        bus.makeTargetServiceIdByResourceUuid(cmsg, "host", self.getGatewayUuid());
                        bus.send(cmsg, new CloudBusCallBack(trigger) {
                            @Override
                            public void run(MessageReply reply) {
                                if (reply.isSuccess()) {
                                    trigger.next();
                                } else {
                                    trigger.fail(reply.getError());
                                }
                            }
                        });
                    }
                });

                done(new FlowDoneHandler(completion) {
                    @Override
                    public void handle(Map data) {
                        completion.success();
                    }
                });

                error(new FlowErrorHandler(completion) {
                    @Override
                    public void handle(ErrorCode errCode, Map data) {
                        completion.fail(errCode);
                    }
                });
            }
        });

        chain.start();
    }

    /**
     * Queued under syncThreadName, so instantiation runs before any later operation queued for
     * this new instance.
     */
    @SuppressWarnings("unused")
    private void handle(final InstantiateBareMetal2InstanceMsg msg) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return syncThreadName;
            }

            @Override
            public void run(SyncTaskChain chain) {
                instantiateNewCreatedBM2Instance(msg, chain);
            }

            @Override
            public String getName() {
                return "instantiate-new-created-baremetal2-instance";
            }
        });
    }

    /**
     * Unlike start, a failed state check or a preStartNewCreatedVm veto throws
     * OperationFailureException instead of replying through the completion. Both checks happen
     * before any state change.
     */
    final void instantiateNewCreatedBM2Instance(InstantiateBareMetal2InstanceMsg msg, final SyncTaskChain chain) {
        refreshVO();
        ErrorCode error = validateOperationByState(msg, self.getState(), SysErrors.OPERATION_ERROR);
        if (error != null) {
            throw new OperationFailureException(error);
        }

        error = extEmitter.preStartNewCreatedVm(msg.getBm2InstanceInventory());
        if (error != null) {
            throw new OperationFailureException(error);
        }

        final InstantiateBareMetal2InstanceReply reply = new InstantiateBareMetal2InstanceReply();
        doInstantiateNewCreatedBM2Instance(msg, new Completion(msg, chain) {
            @Override
            public void success() {
                self = dbf.reload(self);
                reply.setInventory(getSelfInventory());
                bus.reply(msg, reply);

                chain.next();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                reply.setError(errorCode);
                bus.reply(msg, reply);
                chain.next();
            }
        });
    }

    @AsyncSafe
    private void doInstantiateNewCreatedBM2Instance(InstantiateBareMetal2InstanceMsg msg, Completion completion) {
        // Reports the first progress mark before any work starts.
        ProgressReportService.reportProgress("10");

        // The spec is built before the state moves to starting, so an exception while building it
        // leaves the row in its earlier state.
        BareMetal2InstanceSpec spec = buildBareMetal2InstanceSpec(msg);
        changeVmStateInDb(VmInstanceStateEvent.starting);

        // These extensions receive the same spec object that is then placed in the chain data for
        // the flows.
        CollectionUtils.safeForEach(pluginRgty.getExtensionList(BeforeStartNewCreatedVmExtensionPoint.class), candidate -> {
            candidate.beforeStartNewCreatedVm(spec);
        });

        extEmitter.beforeStartNewCreatedVm(getSelfInventory());

        // Unlike start, the manager's chain is used as it is, without the base pre-flows or
        // additional flows; only the marshaller is set on it.
        FlowChain chain = bmMgr.getCreateBareMetal2InstanceWorkFlowChain(getSelfInventory());
        setFlowMarshaller(chain);
        chain.setName(String.format("create-baremetal2-instance-%s", self.getUuid()));
        chain.getData().put(VmInstanceConstant.Params.VmInstanceSpec.toString(), spec);
        // Appended after the manager's flows, so it runs only once all of them have succeeded.
        // It records where the instance was placed.
        chain.then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // Reloads first, so fields written by earlier flows are kept. Zone, cluster and
                // chassis come from the destination chassis; gateway and hypervisor type come from
                // the destination host; the root volume is set only when one was chosen.
                self = dbf.reload(self);
                self.setZoneUuid(spec.getDestChassis().getZoneUuid());
                self.setClusterUuid(spec.getDestChassis().getClusterUuid());
                self.setChassisUuid(spec.getDestChassis().getUuid());
                self.setGatewayUuid(spec.getDestHost().getUuid());
                self.setHypervisorType(spec.getDestHost().getHypervisorType());
                if (spec.getDestRootVolume() != null) {
                    self.setRootVolumeUuid(spec.getDestRootVolume().getUuid());
                }
                self = dbf.updateAndRefresh(self);
                logger.debug(String.format("successfully created baremetal2 instance [uuid:%s]", self.getUuid()));
                trigger.next();
            }
        });

        chain.done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                // Running is written only after the placement flow has saved chassis and gateway.
                self = changeVmStateInDb(VmInstanceStateEvent.running);

                completion.success();
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                // On failure the row moves to destroyed and is then removed in the same batch, so
                // a failed creation leaves no instance row.
                changeVmStateInDb(VmInstanceStateEvent.destroyed, ()-> {
                   dbf.remove(self);
                });

                completion.fail(errCode);
            }
        }).start();
    }

    private FlowChain getCreateBareMetal2InstanceWorkFlowChain(BareMetal2InstanceInventory inv) {
        return bmMgr.getCreateBareMetal2InstanceWorkFlowChain(inv);
    }

    private FlowChain getStartBareMetal2InstanceWorkFlowChain(BareMetal2InstanceInventory inv) {
        return bmMgr.getStartBareMetal2InstanceWorkFlowChain(inv);
    }

    /**
     * Stop, reboot, destroy and expunge chains come from the manager. Each is built from a
     * bare-metal inventory loaded by the VM uuid, so the bare-metal fields are present even though
     * the caller passes a generic inventory.
     */
    protected FlowChain getStopVmWorkFlowChain(VmInstanceInventory vmInv) {
        BareMetal2InstanceInventory bmInv = BareMetal2InstanceInventory.valueOf(dbf.findByUuid(vmInv.getUuid(), BareMetal2InstanceVO.class));

        return bmMgr.getStopBareMetal2InstanceWorkFlowChain(bmInv);
    }

    protected FlowChain getRebootVmWorkFlowChain(VmInstanceInventory vmInv) {
        BareMetal2InstanceInventory bmInv = BareMetal2InstanceInventory.valueOf(dbf.findByUuid(vmInv.getUuid(), BareMetal2InstanceVO.class));

        return bmMgr.getRebootBareMetal2InstanceWorkFlowChain(bmInv);
    }

    protected FlowChain getDestroyVmWorkFlowChain(VmInstanceInventory vmInv) {
        BareMetal2InstanceInventory bmInv = BareMetal2InstanceInventory.valueOf(dbf.findByUuid(vmInv.getUuid(), BareMetal2InstanceVO.class));

        return bmMgr.getDestroyBareMetal2InstanceWorkFlowChain(bmInv);
    }

    protected FlowChain getExpungeVmWorkFlowChain(VmInstanceInventory vmInv) {
        BareMetal2InstanceInventory bmInv = BareMetal2InstanceInventory.valueOf(dbf.findByUuid(vmInv.getUuid(), BareMetal2InstanceVO.class));

        return bmMgr.getExpungeBareMetal2InstanceWorkFlowChain(bmInv);
    }

    /**
     * Placement requirements are copied from the instance record. Disk volume settings and the
     * chassis allocation strategy come from the message.
     */
    private BareMetal2InstanceSpec buildBareMetal2InstanceSpec(InstantiateBareMetal2InstanceMsg msg) {
        BareMetal2InstanceSpec spec = new BareMetal2InstanceSpec();
        spec.setCandidatePrimaryStorageUuidsForRootVolume(msg.getCandidatePrimaryStorageUuidsForRootVolume());
        spec.setCandidatePrimaryStorageUuidsForDataVolume(msg.getCandidatePrimaryStorageUuidsForDataVolume());
        // Placement fields all come from getSelfInventory, which builds a new inventory from the
        // cached self on each call.
        spec.setGatewayAllocateStrategy(getSelfInventory().getGatewayAllocatorStrategy());
        spec.setChassisOfferingUuid(getSelfInventory().getChassisOfferingUuid());
        spec.setRequiredChassisUuid(getSelfInventory().getChassisUuid());
        spec.setRequiredGatewayUuid(getSelfInventory().getGatewayUuid());
        spec.setRequiredClusterUuid(getSelfInventory().getClusterUuid());
        spec.setDataVolumeSystemTags(msg.getDataVolumeSystemTags());
        spec.setRootVolumeSystemTags(msg.getRootVolumeSystemTags());
        spec.setVmInventory(getSelfInventory());
        spec.setProvisionType(getSelfInventory().getProvisionType());
        spec.setRequiredChassisDiskUuid(msg.getChassisDiskUuidForRootVolume());
        spec.setChassisAllocateStrategy(msg.getStrategy());
        // Keeps the order and repeats of the requested offering uuids. Each uuid is matched
        // against the single query result, and uuids with no row are dropped. For example, a
        // request of a, x, a where only a exists gives a, a.
        if (msg.getDataDiskOfferingUuids() != null && !msg.getDataDiskOfferingUuids().isEmpty()) {
            List<DiskOfferingVO> diskOfferings = Q.New(DiskOfferingVO.class).in(ResourceVO_.uuid, msg.getDataDiskOfferingUuids()).list();
            List<DiskOfferingInventory> disks = new ArrayList<>();
            for (String uuid : msg.getDataDiskOfferingUuids()) {

                DiskOfferingVO dvo = CollectionUtils.find(diskOfferings, offering -> {
                    if (uuid.equals(offering.getUuid())) {
                        return offering;
                    }
                    return null;
                });
                if (dvo != null) {
                    disks.add(DiskOfferingInventory.valueOf(dvo));
                }
            }

            spec.setDataDiskOfferings(disks);
        } else {
            // With no offerings requested, the spec gets an empty list, never null.
            spec.setDataDiskOfferings(new ArrayList<DiskOfferingInventory>());
        }
        // The image is read only as ImageVO here; buildSpecFromInventory also falls back to
        // ImageEO.
        if (spec.getVmInventory().getImageUuid() != null) {
            ImageVO img = dbf.findByUuid(spec.getVmInventory().getImageUuid(), ImageVO.class);
            spec.getImageSpec().setInventory(ImageInventory.valueOf(img));
        }

        spec.setCurrentVmOperation(VmInstanceConstant.VmOperation.NewCreate);

        // The console password is taken from the instance's system tag token.
        spec.setConsolePassword(VmSystemTags.CONSOLE_PASSWORD.getTokenByResourceUuid(
                self.getUuid(), VmSystemTags.CONSOLE_PASSWORD_TOKEN));

        // BuildVmSpecExtensionPoint extensions run last, after every field is set, so they see the
        // complete spec.
        for (BuildVmSpecExtensionPoint ext : pluginRgty.getExtensionList(BuildVmSpecExtensionPoint.class)) {
            ext.afterBuildVmSpec(spec);
        }

        return spec;
    }

    /**
     * Reads the instance row by uuid instead of using the passed inventory directly, then copies
     * the stored placement as requirements. The start path may override these requirements
     * afterwards.
     */
    protected VmInstanceSpec buildSpecFromInventory(VmInstanceInventory inv, VmInstanceConstant.VmOperation operation) {
        BareMetal2InstanceSpec spec = new BareMetal2InstanceSpec();
        BareMetal2InstanceInventory bmInv = BareMetal2InstanceInventory.valueOf(dbf.findByUuid(inv.getUuid(), BareMetal2InstanceVO.class));
        spec.setVmInventory(bmInv);
        spec.setRequiredClusterUuid(bmInv.getClusterUuid());
        spec.setRequiredGatewayUuid(bmInv.getGatewayUuid());
        spec.setRequiredChassisUuid(bmInv.getChassisUuid());
        spec.setChassisOfferingUuid(bmInv.getChassisOfferingUuid());
        spec.setGatewayAllocateStrategy(bmInv.getGatewayAllocatorStrategy());
        spec.setProvisionType(bmInv.getProvisionType());
        // The destination host is the current gateway or, if that is null, the last gateway; a
        // uuid with no host row leaves the destination unset. For example, gateway null and last
        // gateway g1 with a host row gives destination host g1.
        String gatewayUuid = bmInv.getGatewayUuid() == null ? bmInv.getLastGatewayUuid() : bmInv.getGatewayUuid();
        if (gatewayUuid != null) {
            HostVO hvo = dbf.findByUuid(gatewayUuid, HostVO.class);
            if (hvo != null) {
                spec.setDestHost(HostInventory.valueOf(hvo));
            }
        }

        VolumeInventory rootVolume = bmInv.getRootVolume();
        // The root volume may be absent. When present, it becomes the destination root volume and
        // also pins the primary storage requirement to its storage.
        Optional.ofNullable(rootVolume).ifPresent(it -> {
            spec.setDestRootVolume(it);
            spec.setRequiredPrimaryStorageUuidForRootVolume(it.getPrimaryStorageUuid());
        });

        // Data volumes come from the base's getAllDataVolumes for this inventory.
        spec.setDestDataVolumes(getAllDataVolumes(bmInv));

        // When no ImageVO row exists for the uuid, the ImageEO row with the same uuid is used
        // instead, so the spec still carries image details.
        if (bmInv.getImageUuid() != null) {
            ImageVO imageVO = dbf.findByUuid(bmInv.getImageUuid(), ImageVO.class);
            ImageInventory imageInv;
            if (imageVO == null) {
                ImageEO imageEO = dbf.findByUuid(bmInv.getImageUuid(), ImageEO.class);
                imageInv = ImageInventory.valueOf(imageEO);
            } else {
                imageInv = ImageInventory.valueOf(imageVO);
            }

            spec.getImageSpec().setInventory(imageInv);
        }

        spec.setCurrentVmOperation(operation);

        spec.setConsolePassword(VmSystemTags.CONSOLE_PASSWORD.getTokenByResourceUuid(
                self.getUuid(), VmSystemTags.CONSOLE_PASSWORD_TOKEN));

        for (BuildVmSpecExtensionPoint ext : pluginRgty.getExtensionList(BuildVmSpecExtensionPoint.class)) {
            ext.afterBuildVmSpec(spec);
        }

        return spec;
    }

}
