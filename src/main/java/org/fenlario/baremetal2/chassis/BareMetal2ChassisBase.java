/*
 * Runs the message handling for one bare-metal chassis record. Messages arriving from the cloud
 * bus are routed into API handlers, which answer by publishing an event, and local handlers, which
 * answer with a reply. Most handlers forward to static package-level bodies that take the chassis
 * instance as `target` and work through its injected bus, thread facade, database, cascade facade,
 * ping tracker and chassis manager. Power, ping and local-inspect handling are abstract and left
 * to subclasses. State changes and PCI device updates are queued so that requests with the same
 * signature run one at a time, and `self` is the cached chassis row that updates replace with the
 * refreshed entity.
 */
package org.fenlario.baremetal2.chassis;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.persistence.TypedQuery;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.BareMetal2Utils;
import org.fenlario.baremetal2.chassis.allocator.BareMetal2ChassisInspectionSpec;
import org.fenlario.baremetal2.chassis.allocator.BareMetal2ChassisInspectionStrategy;
import org.fenlario.baremetal2.chassis.allocator.BareMetal2ChassisInspectionStrategyFactory;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO_;
import org.fenlario.core.Platform;
import org.fenlario.core.cascade.CascadeConstant;
import org.fenlario.core.cascade.CascadeFacade;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.cloudbus.MessageSafe;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NopeCompletion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.image.ImagePlatform;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public abstract class BareMetal2ChassisBase extends AbstractBareMetal2Chassis {
    private static final CLogger logger = Utils.getLogger(BareMetal2ChassisBase.class);

    private static final int BARE_METAL_2_CHASSIS_SYNC_LEVEL = 10;

    @Autowired
    public CloudBus bus;

    @Autowired
    protected ThreadFacade thdf;

    @Autowired
    public CascadeFacade casf;

    @Autowired
    public DatabaseFacade dbf;

    @Autowired
    protected BareMetal2ChassisPingTracker pingTracker;

    /**
     * The chassis row this instance acts for. The API delete handler reads it to build the cascade
     * context and the update handler writes into it, so it must be set before those messages
     * arrive.
     */
    public BareMetal2ChassisVO self;

    @Autowired
    protected BareMetal2ChassisManager chassisManager;

    /**
     * Leaves `self` null, so `self` has to be assigned before any update or API delete message is
     * handled.
     */
    public BareMetal2ChassisBase() {
    }

    public BareMetal2ChassisBase(BareMetal2ChassisVO self) {
        this.self = self;
    }

    /**
     * Called by the API update body after `self` may have been refreshed, so subclasses should
     * build the inventory from the current `self`.
     */
    protected abstract BareMetal2ChassisInventory getSelfInventory();

    @Override
    @MessageSafe
    public void handleMessage(Message msg) {
        // API messages publish events while local messages send replies, so this split also
        // decides which kind of answer the caller gets.
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    protected void handleApiMessage(APIMessage msg) {
        // Checks each known API message type in turn, and anything unmatched goes to
        // `bus.dealWithUnknownMessage`. A new API message type needs a branch here as well as a
        // handler.
        if (msg instanceof APIChangeBareMetal2ChassisStateMsg) {
            handle((APIChangeBareMetal2ChassisStateMsg) msg);
        } else if (msg instanceof APIDeleteBareMetal2ChassisMsg) {
            handle((APIDeleteBareMetal2ChassisMsg) msg);
        } else if (msg instanceof APIUpdateBareMetal2ChassisMsg) {
            handle((APIUpdateBareMetal2ChassisMsg) msg);
        } else if (msg instanceof APIPowerOnBareMetal2ChassisMsg) {
            handle((APIPowerOnBareMetal2ChassisMsg) msg);
        } else if (msg instanceof APIPowerOffBareMetal2ChassisMsg) {
            handle((APIPowerOffBareMetal2ChassisMsg) msg);
        } else if (msg instanceof APIPowerResetBareMetal2ChassisMsg) {
            handle((APIPowerResetBareMetal2ChassisMsg) msg);
        } else if (msg instanceof APIGetBareMetal2ChassisPowerStatusMsg) {
            handle((APIGetBareMetal2ChassisPowerStatusMsg) msg);
        } else if (msg instanceof APIInspectBareMetal2ChassisMsg) {
            handle((APIInspectBareMetal2ChassisMsg) msg);
        }  else if (msg instanceof APICreateBareMetal2BondingMsg) {
            handle((APICreateBareMetal2BondingMsg) msg);
        } else if (msg instanceof APICleanUpBareMetal2BondingMsg) {
            handle((APICleanUpBareMetal2BondingMsg) msg);
        } else if (msg instanceof APIUpdateBareMetal2ChassisPciDeviceMsg) {
            handle((APIUpdateBareMetal2ChassisPciDeviceMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    protected void handleLocalMessage(Message msg) {
        // Local messages come from other services or from the API handlers in this class. The
        // change-state branch is the second half of the API change-state request.
        if (msg instanceof BareMetal2ChassisDeletionMsg) {
            handle((BareMetal2ChassisDeletionMsg) msg);
        } else if (msg instanceof InspectBareMetal2ChassisMsg) {
            handle((InspectBareMetal2ChassisMsg)msg);
        } else if (msg instanceof PowerOffBareMetal2ChassisMsg) {
            handle((PowerOffBareMetal2ChassisMsg)msg);
        } else if (msg instanceof PingBareMetal2ChassisMsg) {
            handle((PingBareMetal2ChassisMsg)msg);
        } else if (msg instanceof ChangeBareMetal2ChassisStateMsg) {
            handle((ChangeBareMetal2ChassisStateMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    // begin chassis device management topic

    protected void handle(APIUpdateBareMetal2ChassisPciDeviceMsg msg) {
        handlePciDeviceUpdateBody(this, msg);
    }

    /**
     * The static body calls this private instance method through `target`, which works because
     * both are members of the same class.
     */
    private void updateChassisPciDevice(APIUpdateBareMetal2ChassisPciDeviceMsg msg, APIUpdateBareMetal2ChassisPciDeviceEvent event, Completion completion) {
        updateChassisPciDeviceBody(this, msg, event, completion);
    }
    // end chassis device management topic

    // begin chassis state management topic

    protected void handle(APIChangeBareMetal2ChassisStateMsg msg) {
        handleChangeStateApiBody(this, msg);
    }

    /**
     * Reached through the bus after `handleChangeStateApiBody` has routed a
     * `ChangeBareMetal2ChassisStateMsg` to this chassis's service.
     */
    private void handle(ChangeBareMetal2ChassisStateMsg msg) {
        handleChangeStateBody(this, msg);
    }
    // end chassis state management topic

    protected void handle(APIDeleteBareMetal2ChassisMsg msg) {
        handleApiDeleteBody(this, msg);
    }


    protected void handle(APIUpdateBareMetal2ChassisMsg msg) {
        handleApiUpdateBody(this, msg);
    }


    protected abstract void handle(APIPowerOnBareMetal2ChassisMsg msg);

    protected abstract void handle(APIPowerOffBareMetal2ChassisMsg msg);

    protected abstract void handle(APIPowerResetBareMetal2ChassisMsg msg);

    protected abstract void handle(APIGetBareMetal2ChassisPowerStatusMsg msg);

    protected abstract void handle(PowerOffBareMetal2ChassisMsg msg);

    protected abstract void handle(InspectBareMetal2ChassisMsg msg);

    protected abstract void handle(PingBareMetal2ChassisMsg msg);

    private void handle(BareMetal2ChassisDeletionMsg msg) {
        handleDeletionBody(this, msg);
    }

    /**
     * Changes only the in-memory `self` and does not save it. It returns `self` when at least one
     * of name or description is non-null, and null otherwise so that the caller skips the database
     * write. For example, a name with a null description renames the chassis and returns `self`.
     * An empty string is not null, so it is still applied.
     */
    protected BareMetal2ChassisVO updateBareMetal2Chassis(APIUpdateBareMetal2ChassisMsg msg) {
        boolean update = false;
        if (msg.getName() != null) {
            self.setName(msg.getName());
            update = true;
        }
        if (msg.getDescription() != null) {
            self.setDescription(msg.getDescription());
            update = true;
        }
        return update ? self : null;
    }

    protected void handle(APICleanUpBareMetal2BondingMsg msg) {
        handleCleanUpBondingBody(this, msg);
    }

    protected void handle(APICreateBareMetal2BondingMsg msg) {
        handleCreateBondingBody(this, msg);
    }

    protected void handle(APIInspectBareMetal2ChassisMsg msg) {
        handleApiInspectBody(this, msg);
    }

    static final  void handlePciDeviceUpdateBody(BareMetal2ChassisBase target, APIUpdateBareMetal2ChassisPciDeviceMsg msg) {
        // The event carries the API message id so the caller can match it, and it is published
        // whatever the outcome.
        APIUpdateBareMetal2ChassisPciDeviceEvent evt = new APIUpdateBareMetal2ChassisPciDeviceEvent(msg.getId());

        // Tasks sharing the signature built from `msg.getUuid()` run one after another, so two
        // updates to the same PCI device never interleave.
        target.thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return String.format("update-bare-metal2-chassis-pci-device-%s", msg.getUuid());
            }

            @Override
            public void run(SyncTaskChain chain) {
                target.updateChassisPciDevice(msg, evt, new Completion(chain) {
                    @Override
                    public void success() {
                        target.bus.publish(evt);
                        // Both callbacks must call `chain.next()`, or the next queued task with
                        // the same signature would never start.
                        chain.next();
                    }

                    @Override
                    public void fail(ErrorCode errorCode) {
                        evt.setError(errorCode);
                        target.bus.publish(evt);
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
     * Loads the PCI device row, copies over only the non-null name and description, and writes to
     * the database only when something changed. It then fills the event with the device's
     * inventory. The completion is always called with success in this body.
     */
    static final void updateChassisPciDeviceBody(BareMetal2ChassisBase target, APIUpdateBareMetal2ChassisPciDeviceMsg msg, APIUpdateBareMetal2ChassisPciDeviceEvent event, Completion completion) {
        BareMetal2ChassisPciDeviceVO pciDeviceVO = target.dbf.findByUuid(msg.getUuid(), BareMetal2ChassisPciDeviceVO.class);

        boolean update = false;
        if (msg.getName() != null) {
            pciDeviceVO.setName(msg.getName());
            update = true;
        }
        if (msg.getDescription() != null) {
            pciDeviceVO.setDescription(msg.getDescription());
            update = true;
        }
        if (update) {
            target.dbf.updateAndRefresh(pciDeviceVO);
        }

        // When nothing changed, the inventory reflects the row exactly as it was loaded.
        BareMetal2ChassisPciDeviceInventory inv = BareMetal2ChassisPciDeviceInventory.valueOf(pciDeviceVO);
        event.setInventory(inv);
        completion.success();
    }

    static final void handleChangeStateApiBody(BareMetal2ChassisBase target, APIChangeBareMetal2ChassisStateMsg msg) {
        APIChangeBareMetal2ChassisStateEvent event = new APIChangeBareMetal2ChassisStateEvent(msg.getId());
        // The local message carries only the chassis uuid and the raw state event, so the state
        // transition itself is worked out on the receiving side.
        ChangeBareMetal2ChassisStateMsg cmsg = new ChangeBareMetal2ChassisStateMsg();
        cmsg.setUuid(msg.getUuid());
        cmsg.setStateEvent(msg.getStateEvent());
        // The local message goes to the service instance that owns this chassis uuid. Its error,
        // or else its inventory, is copied to the event, which is always published.
        target.bus.makeTargetServiceIdByResourceUuid(cmsg, "baremetal2.chassis", msg.getUuid());
        target.bus.send(cmsg, new CloudBusCallBack(event) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    event.setError(reply.getError());
                } else {
                    event.setInventory(((ChangeBareMetal2ChassisStateReply) reply.castReply()).getInventory());
                }
                target.bus.publish(event);
            }
        });
    }

    static final void handleChangeStateBody(BareMetal2ChassisBase target, ChangeBareMetal2ChassisStateMsg msg) {
        final ChangeBareMetal2ChassisStateReply reply = new ChangeBareMetal2ChassisStateReply();
        target.thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                // The queue key holds only the chassis uuid, so all state-change requests for the
                // same chassis run one at a time, whatever their event.
                return String.format("baremetal2-chassis-%s-change-state", msg.getUuid());
            }

            @Override
            public void run(SyncTaskChain chain) {
                // The chassis is re-read inside the queued task, so each request works from the
                // state left by the one before it rather than from the cached `self`.
                BareMetal2ChassisVO vo = target.dbf.findByUuid(msg.getUuid(), BareMetal2ChassisVO.class);
                // The event string must exactly match a `BareMetal2ChassisStateEvent` constant
                // name, because Java's `Enum.valueOf` throws `IllegalArgumentException` for any
                // other string. The current state's `nextState` then picks the target state.
                BareMetal2ChassisState next = vo.getState().nextState(BareMetal2ChassisStateEvent.valueOf(msg.getStateEvent()));
                vo.setState(next);
                // Uses the refreshed entity, so the reply inventory shows the row as stored.
                vo = target.dbf.updateAndRefresh(vo);
                reply.setInventory(BareMetal2ChassisInventory.valueOf(vo));
                // The reply is sent before `chain.next()`, so the caller hears the result before
                // the next state change for this chassis begins.
                target.bus.reply(msg, reply);
                chain.next();
            }

            @Override
            public String getName() {
                return getSyncSignature();
            }
        });

    }

    /**
     * Deletes the chassis through cascade steps in a flow chain and publishes the event once the
     * chain ends. Permissive mode runs a deletion check and then a delete, so a failed check stops
     * the chain before anything is deleted. Any other mode runs a single force-delete step. The
     * flows do not roll back, so a failure leaves done whatever earlier steps finished.
     */
    static final void handleApiDeleteBody(BareMetal2ChassisBase target, APIDeleteBareMetal2ChassisMsg msg) {
        final APIDeleteBareMetal2ChassisEvent event = new APIDeleteBareMetal2ChassisEvent(msg.getId());

        final String issuer = BareMetal2ChassisVO.class.getSimpleName();
        // The cascade context is built from `self` once, before the chain starts, so every step
        // sees the same snapshot of the chassis.
        final List<BareMetal2ChassisInventory> ctx = Collections.singletonList(BareMetal2ChassisInventory.valueOf
                (target.self));
        FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName(String.format("delete-baremetal2-chassis-%s", msg.getUuid()));
        // Only `Permissive` gets the check step, so every other deletion mode skips straight to
        // force delete.
        if (msg.getDeletionMode() == APIDeleteMessage.DeletionMode.Permissive) {
            chain.then(new NoRollbackFlow() {
                @Override
                public void run(FlowTrigger trigger, Map data) {
                    target.casf.asyncCascade(CascadeConstant.DELETION_CHECK_CODE, issuer, ctx, new Completion(trigger) {
                        @Override
                        public void success() {
                            trigger.next();
                        }

                        @Override
                        public void fail(ErrorCode errorCode) {
                            trigger.fail(errorCode);
                        }
                    });
                }
            }).then(new NoRollbackFlow() {
                @Override
                public void run(FlowTrigger trigger, Map data) {
                    target.casf.asyncCascade(CascadeConstant.DELETION_DELETE_CODE, issuer, ctx, new Completion(trigger) {
                        @Override
                        public void success() {
                            trigger.next();
                        }

                        @Override
                        public void fail(ErrorCode errorCode) {
                            trigger.fail(errorCode);
                        }
                    });
                }
            });
        } else {
            chain.then(new NoRollbackFlow() {
                @Override
                public void run(FlowTrigger trigger, Map data) {
                    target.casf.asyncCascade(CascadeConstant.DELETION_FORCE_DELETE_CODE, issuer, ctx, new Completion(trigger) {
                        @Override
                        public void success() {
                            trigger.next();
                        }

                        @Override
                        public void fail(ErrorCode errorCode) {
                            trigger.fail(errorCode);
                        }
                    });
                }
            });
        }
        chain.done(new FlowDoneHandler(event) {
            @Override
            public void handle(Map data) {
                // Cleanup runs with a `NopeCompletion` and is not awaited, so the success event is
                // published straight away and a cleanup failure never reaches the caller.
                target.casf.asyncCascade(CascadeConstant.DELETION_CLEANUP_CODE, issuer, ctx, new NopeCompletion());
                target.bus.publish(event);
            }
        }).error(new FlowErrorHandler(event) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                // The event carries the first step error that stopped the chain.
                event.setError(errCode);
                target.bus.publish(event);
            }
        }).start();
    }

    /**
     * Saves only when `updateBareMetal2Chassis` reported a change and keeps the refreshed entity
     * as the new `self`. The event is published in every case, with the current inventory.
     */
    static final void handleApiUpdateBody(BareMetal2ChassisBase target, APIUpdateBareMetal2ChassisMsg msg) {
        BareMetal2ChassisVO baremetal2ChassisVO = target.updateBareMetal2Chassis(msg);
        if (baremetal2ChassisVO != null) {
            target.self = target.dbf.updateAndRefresh(baremetal2ChassisVO);
        }
        APIUpdateBareMetal2ChassisEvent evt = new APIUpdateBareMetal2ChassisEvent(msg.getId());
        evt.setInventory(target.getSelfInventory());
        target.bus.publish(evt);
    }

    /**
     * Removes a chassis in a fixed order and then replies. The offering uuid is read while the row
     * still exists and is used to drop that chassis's queued hardware info. Then the row is
     * deleted and the ping tracker stops tracking the uuid. `cleanUpGarbageChassisOfferings` runs
     * only after the row is gone.
     */
    static final void handleDeletionBody(BareMetal2ChassisBase target, BareMetal2ChassisDeletionMsg msg) {
        BareMetal2ChassisDeletionReply reply = new BareMetal2ChassisDeletionReply();
        // This must come before `removeByPrimaryKey`, because the query reads
        // `chassisOfferingUuid` from the chassis row that is about to be deleted.
        String offeringUuid = Q.New(BareMetal2ChassisVO.class)
                .eq(ResourceVO_.uuid, msg.getChassisUuid())
                .select(BareMetal2ChassisAO_.chassisOfferingUuid).findValue();
        new BareMetal2ChassisHardwareInfoSyncer(msg.getChassisUuid()).removeHardwareInfoOfChassisInQueue(offeringUuid);

        target.dbf.removeByPrimaryKey(msg.getChassisUuid(), BareMetal2ChassisVO.class);
        logger.info("deleted baremetal2 chassis " + msg.getChassisUuid());

        // Uses the uuid from the message rather than `self`, so tracking stops even when this
        // instance was built without `self`.
        target.pingTracker.untrack(msg.getChassisUuid());

        BareMetal2ChassisHardwareInfoSyncer syncer = new BareMetal2ChassisHardwareInfoSyncer(msg.getChassisUuid());
        syncer.cleanUpGarbageChassisOfferings();

        target.bus.reply(msg, reply);
    }

    /**
     * Deletes the bondings of one chassis that no `BareMetal2BondingNicRefVO` row refers to, then
     * publishes an event with no inventory. For example, if a chassis has bondings A and B and a
     * nic ref points to A, only B is removed. Bondings still in use are left alone.
     */
    static final void handleCleanUpBondingBody(BareMetal2ChassisBase target, APICleanUpBareMetal2BondingMsg msg) {
        APICleanUpBaremetal2BondingEvent evt = new APICleanUpBaremetal2BondingEvent(msg.getId());
        String sql = "select b.uuid from BareMetal2BondingVO b where b.chassisUuid=:chassisUuuid" +
                " and b.uuid not in (select r.bondingUuid from BareMetal2BondingNicRefVO r)";
        TypedQuery<String> q = target.dbf.getEntityManager().createQuery(sql, String.class);
        // The parameter name must match the `:chassisUuuid` placeholder in the query string
        // exactly as spelled.
        q.setParameter("chassisUuuid", msg.getChassisUuid());
        List<String> bonds = q.getResultList();
        target.dbf.removeByPrimaryKeys(bonds, BareMetal2BondingVO.class);
        target.bus.publish(evt);
    }

    /**
     * Stores a new bonding row built from the message and publishes its inventory. The uuid is
     * generated here and the owning account is taken from the caller's session.
     */
    static final void handleCreateBondingBody(BareMetal2ChassisBase target, APICreateBareMetal2BondingMsg msg) {
        APICreateBareMetal2BondingEvent evt = new APICreateBareMetal2BondingEvent(msg.getId());
        BareMetal2BondingVO bonding = new BareMetal2BondingVO();
        bonding.setUuid(Platform.getUuid());
        bonding.setChassisUuid(msg.getChassisUuid());
        bonding.setName(msg.getName());
        bonding.setMode(msg.getMode());
        bonding.setSlaves(msg.getSlaves());
        bonding.setOpts(msg.getOpts());
        bonding.setAccountUuid(msg.getSession().getAccountUuid());
        bonding = target.dbf.persistAndRefresh(bonding);
        // `persistAndRefresh` returns the stored entity, so the inventory shows the values as
        // saved.
        evt.setInventory((BareMetal2BondingInventory) bonding.toInventory());
        target.bus.publish(evt);
    }

    /**
     * Picks an inspection strategy and publishes the result. The default is the reboot strategy.
     * It switches to the instance strategy only when an instance is found on this chassis, that
     * instance's platform string equals `ImagePlatform.Linux`, and the support check returns null.
     * For example, a Windows instance keeps the reboot strategy, but its uuid is still put into
     * the spec.
     */
    static final void handleApiInspectBody(BareMetal2ChassisBase target, APIInspectBareMetal2ChassisMsg msg) {
        APIInspectBareMetal2ChassisEvent event = new APIInspectBareMetal2ChassisEvent(msg.getId());
        String strategyType = "REBOOT_CHASSIS_INSPECTION_STRATEGY";
        BareMetal2ChassisInspectionSpec spec = new BareMetal2ChassisInspectionSpec();
        spec.setBareMetal2ChassisUuid(msg.getChassisUuid());

        // Looks up a bare-metal instance by chassis uuid. When none exists, the spec has no
        // instance uuid and the reboot strategy is used.
        BareMetal2InstanceVO bm = Q.New(BareMetal2InstanceVO.class).eq(BareMetal2InstanceVO_.chassisUuid, msg.getChassisUuid()).find();
        if(bm != null){
            spec.setBareMetal2InstanceUuid(bm.getUuid());
            if(ImagePlatform.Linux.toString().equals(bm.getPlatform())){
                // A non-null result is an error text. It is only logged and does not fail the
                // request, and the reboot strategy is used instead.
                String error = BareMetal2Utils.isAgentHarewareInspectionByInstanceSupported(bm);
                if(error == null){
                    strategyType = "BAREMETAL2_INSTANCE_INSPECTION_STRATEGY";
                }else{
                    logger.error(error);
                }
            }
        }

        // The chassis manager maps the strategy type string to a factory, so both strategy names
        // must be registered there.
        BareMetal2ChassisInspectionStrategyFactory factory = target.chassisManager.getBareMetal2InspectionStrategyFactory(strategyType);
        BareMetal2ChassisInspectionStrategy strategy = factory.getBareMetal2ChassisInspectStrategy();

        // The chosen type is also recorded in the spec, so the strategy can see which path was
        // selected.
        spec.setInspectionStrategy(strategyType);
        // Either outcome publishes the same event, carrying the returned chassis inventory on
        // success or the error on failure.
        strategy.inspect(spec, new ReturnValueCompletion<BareMetal2ChassisInventory>(msg) {
            @Override
            public void success(BareMetal2ChassisInventory returnValue) {
                event.setInventory(returnValue);
                target.bus.publish(event);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                event.setError(errorCode);
                target.bus.publish(event);
            }
        });
    }
}
