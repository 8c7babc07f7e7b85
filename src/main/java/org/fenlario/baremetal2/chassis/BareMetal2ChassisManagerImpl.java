/*
 * Receives baremetal2 chassis messages and runs add, batch add, allocate and release for them. API
 * and local messages go through separate type dispatchers. Messages aimed at one stored chassis
 * are handed to an object that the factory registered for that chassis's type builds. A single add
 * runs in a per-cluster queue: a license count check, creation through the factory, tags and ping
 * tracking, then an inspect, a plain return, or a non-reboot instance creation. Allocation runs in
 * one global queue that picks a candidate and marks it Allocated. start() fills the factory maps
 * that every lookup needs, then releases Allocated chassis that no instance uses.
 */
package org.fenlario.baremetal2.chassis;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.fenlario.baremetal2.BareMetal2GlobalConfig;
import org.fenlario.baremetal2.BareMetal2GlobalProperty;
import org.fenlario.baremetal2.BareMetal2Utils;
import org.fenlario.baremetal2.chassis.allocator.AllocateBareMetal2ChassisSpec;
import org.fenlario.baremetal2.chassis.allocator.BareMetal2ChassisAllocatorStrategy;
import org.fenlario.baremetal2.chassis.allocator.BareMetal2ChassisInspectionStrategyFactory;
import org.fenlario.baremetal2.chassis.allocator.RandomAllocatorStrategy;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisApiInterceptor;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO_;
import org.fenlario.baremetal2.instance.CreateBareMetal2InstanceNonRebootMsg;
import org.fenlario.core.Platform;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cascade.CascadeFacade;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.cloudbus.MessageSafe;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.cluster.ClusterAO_;
import org.fenlario.header.cluster.ClusterState;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NopeCompletion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.longjob.SubmitLongJobMsg;
import org.fenlario.header.managementnode.ManagementNodeChangeListener;
import org.fenlario.header.managementnode.ManagementNodeInventory;
import org.fenlario.header.managementnode.ManagementNodeReadyExtensionPoint;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.license.LicenseErrors;
import org.fenlario.license.LicenseInfo;
import org.fenlario.license.LicenseManager;
import org.fenlario.license.LicenseType;
import org.fenlario.longjob.LongJobUtils;
import org.fenlario.tag.TagManager;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.verify.ParamValidator;
import org.fenlario.utils.verify.Verifiable;

public class BareMetal2ChassisManagerImpl extends AbstractService implements BareMetal2ChassisManager,
        ManagementNodeChangeListener, ManagementNodeReadyExtensionPoint {
    private static final CLogger logger = Utils.getLogger(BareMetal2ChassisManagerImpl.class);
    /**
     * Module name that the license add-on lookup matches and that the add-on availability check is
     * given.
     */
    private final static String elasticBareMetalModuleName = "elastic-baremetal";

    /**
     * Keyed by the chassis type's string form and filled only in populateExtensions, so a lookup
     * before start() finds nothing and throws.
     */
    private final Map<String, BareMetal2ChassisFactory> chassisFactories = new ConcurrentHashMap<>();
    /**
     * Keyed by the raw strategy type string each factory reports, and filled in populateExtensions
     * like the chassis factory map.
     */
    private final Map<String, BareMetal2ChassisInspectionStrategyFactory> inspectionStrategyFactories = new ConcurrentHashMap<>();

    @Autowired
    protected CloudBus bus;
    @Autowired
    protected TagManager tagMgr;
    @Autowired
    protected ThreadFacade thdf;
    @Autowired
    protected DatabaseFacade dbf;
    @Autowired
    protected CascadeFacade casf;
    @Autowired
    protected LicenseManager licMgr;
    @Autowired
    protected PluginRegistry pluginRegistry;
    /**
     * Starts tracking each chassis that addBareMetal2Chassis creates, right after its tags are
     * written.
     */
    @Autowired
    protected BareMetal2ChassisPingTracker pingTracker;
    @Autowired
    protected BareMetal2IpmiChassisApiInterceptor chassisValidator;

    /**
     * Sends the request to this node's own service, so it waits in the same single allocation
     * queue as every other allocation. With a required uuid, getChassisCandidates returns at most
     * that one Enabled chassis, whatever its status, and the configured strategy picks from that
     * list.
     */
    @Override
    public void allocateBareMetal2Chassis(String chassisUuid, ReturnValueCompletion<BareMetal2ChassisInventory> completion) {
        AllocateBareMetal2ChassisMsg amsg = new AllocateBareMetal2ChassisMsg();
        amsg.setRequiredChassisUuid(chassisUuid);
        bus.makeLocalServiceId(amsg, BareMetal2ChassisConstant.SERVICE_ID);
        // A failed reply passes its error through; otherwise the chassis the allocation handler
        // put in the reply is returned.
        bus.send(amsg, new CloudBusCallBack(completion) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    completion.fail(reply.getError());
                    return;
                }

                completion.success(((AllocateBareMetal2ChassisReply) reply).getChassis());
            }
        });
    }

    /**
     * Sends without a callback, so the caller learns nothing about the outcome; the handler starts
     * an asynchronous cascade and returns.
     */
    @Override
    public void releaseBareMetal2Chassis(List<String> chassisUuids) {
        ReleaseBareMetal2ChassisMsg msg = new ReleaseBareMetal2ChassisMsg();
        msg.setUuids(chassisUuids);
        bus.makeLocalServiceId(msg, "baremetal2.chassis");
        bus.send(msg);
    }

    /**
     * Throws instead of returning null, so callers use the result directly; a type whose plugin
     * never registered fails here.
     */
    @Override
    public BareMetal2ChassisFactory getBareMetal2ChassisFactory(BareMetal2ChassisType type) {
        BareMetal2ChassisFactory factory = chassisFactories.get(type.toString());
        if (factory == null) {
            throw new CloudRuntimeException(String.format("No BareMetal2ChassisFactory for type: %s found", type));
        }
        return factory;
    }

    /**
     * Same lookup rule as the chassis factory lookup, but keyed by the plain strategy string with
     * no enum conversion.
     */
    @Override
    public BareMetal2ChassisInspectionStrategyFactory getBareMetal2InspectionStrategyFactory(String type) {
        BareMetal2ChassisInspectionStrategyFactory factory = inspectionStrategyFactories.get(type);
        if (factory == null) {
            throw new CloudRuntimeException(String.format("No BareMetal2ChassisInspectionStrategyFactory for type: %s found", type));
        }
        return factory;
    }

    @Override
    @MessageSafe
    public void handleMessage(Message msg) {
        // API messages and internal messages have separate dispatch tables; both fall back to
        // passThrough for chassis-scoped messages.
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    /**
     * Checks run top to bottom, so a specific API type also implementing BareMetal2ChassisMessage
     * must stay above that test, or it would be passed through to a chassis object instead.
     */
    private void handleApiMessage(APIMessage msg) {
        if (msg instanceof APIAddBareMetal2ChassisMsg) {
            handle((APIAddBareMetal2ChassisMsg) msg);
        } else if (msg instanceof APIBatchAddBareMetal2ChassisMsg) {
            handle((APIBatchAddBareMetal2ChassisMsg) msg);
        } else if (msg instanceof APICheckBareMetal2ChassisConfigFileMsg) {
            handle((APICheckBareMetal2ChassisConfigFileMsg) msg);
        } else if (msg instanceof APICreateBareMetal2ChassisHardwareInfoMsg) {
            handle((APICreateBareMetal2ChassisHardwareInfoMsg) msg);
        } else if (msg instanceof APIGetBareMetal2SupportedBootModeMsg) {
            handle((APIGetBareMetal2SupportedBootModeMsg) msg);
        } else if (msg instanceof BareMetal2ChassisMessage) {
            passThrough((BareMetal2ChassisMessage) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * Allocate and release are handled here by the manager itself; they are never routed to a
     * single chassis object.
     */
    private void handleLocalMessage(Message msg) {
        if (msg instanceof AddBareMetal2ChassisMsg) {
            handle((AddBareMetal2ChassisMsg) msg);
        } else if (msg instanceof BatchAddBareMetal2ChassisMsg) {
            handle((BatchAddBareMetal2ChassisMsg) msg);
        } else if (msg instanceof AllocateBareMetal2ChassisMsg) {
            handle((AllocateBareMetal2ChassisMsg) msg);
        } else if (msg instanceof ReleaseBareMetal2ChassisMsg) {
            handle((ReleaseBareMetal2ChassisMsg) msg);
        } else if (msg instanceof BareMetal2ChassisMessage) {
            passThrough((BareMetal2ChassisMessage) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * Only uuids that still exist in the database are released; unknown ones drop out silently,
     * and if none remain no cascade starts.
     */
    private void handle(ReleaseBareMetal2ChassisMsg msg) {
        logger.info(String.format("release baremetal2 chassis %s", msg.getUuids()));

        List<BareMetal2ChassisVO> chassises = Q.New(BareMetal2ChassisVO.class).in(ResourceVO_.uuid, msg.getUuids()).list();
        if (CollectionUtils.isEmpty(chassises)) {
            return;
        }
        String issuer = BareMetal2ChassisVO.class.getSimpleName();
        List<BareMetal2ChassisInventory> ctx = new ArrayList<>();
        ctx.addAll(BareMetal2ChassisInventory.valueOf(chassises));
        // The cascade carries the inventories to its listeners with a no-op completion, so a
        // failed release is not reported back to anyone.
        casf.asyncCascade("baremetal2.chassis.release", issuer, ctx, new NopeCompletion());
    }


    private void handle(APIGetBareMetal2SupportedBootModeMsg msg) {
        APIGetBareMetal2SupportedBootModeReply reply = new APIGetBareMetal2SupportedBootModeReply();
        // Configured modes are joined with commas, so two entries x and y give "x,y".
        reply.setSupportedBootMode(String.join(",", BareMetal2GlobalProperty.BAREMETAL2_SUPPORTED_BOOT_MODE));
        bus.reply(msg, reply);
    }

    /**
     * Hardware info creation is left entirely to the type's factory; the reply carries nothing but
     * an error on failure.
     */
    private void handle(APICreateBareMetal2ChassisHardwareInfoMsg msg) {
        APICreateBareMetal2ChassisHardwareReply reply = new APICreateBareMetal2ChassisHardwareReply();
        // BareMetal2ChassisType.valueOf throws for a chassis type string that names no registered
        // type, before any factory lookup.
        BareMetal2ChassisFactory factory = getBareMetal2ChassisFactory(BareMetal2ChassisType.valueOf(msg.getChassisType()));
        factory.createBareMetal2ChassisHardwareInfo(msg, new Completion(msg) {
            @Override
            public void success() {
                bus.reply(msg, reply);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                reply.setError(errorCode);
                bus.reply(msg, reply);
            }
        });
    }

    private void handle(APICheckBareMetal2ChassisConfigFileMsg msg) {
        APICheckBareMetal2ChassisConfigFileReply reply = new APICheckBareMetal2ChassisConfigFileReply();
        // The chassis type string must match an enum constant, or valueOf throws before the
        // factory lookup.
        BareMetal2ChassisFactory factory = getBareMetal2ChassisFactory(BareMetal2ChassisType.valueOf(msg.getChassisType()));
        // The built messages are discarded; only the validation callback matters.
        // ParamValidator.validate throws on an invalid entry, which ends this handler before the
        // reply below, so a clean file gets an empty reply.
        factory.buildAddBareMetal2ChassisMsgs(msg.getChassisInfo(), Verifyable -> ParamValidator.validate(Verifyable));

        bus.reply(msg, reply);
    }

    /**
     * The whole batch is serialized to JSON as the data of a long job, and the event is published
     * as soon as the job submission replies, not when any chassis has been added.
     */
    private void handle(APIBatchAddBareMetal2ChassisMsg msg) {
        APIBatchAddBareMetal2ChassisEvent event = new APIBatchAddBareMetal2ChassisEvent(msg.getId());
        BatchAddBareMetal2ChassisMsg bmsg = new BatchAddBareMetal2ChassisMsg();
        bmsg.setChassisType(msg.getChassisType());
        bmsg.setChassisInfo(msg.getChassisInfo());
        // The account comes from the API session and is copied onto both the inner message and the
        // long job.
        bmsg.setAccountUuid(msg.getSession().getAccountUuid());
        SubmitLongJobMsg smsg = new SubmitLongJobMsg();
        smsg.setName(msg.getLongJobName());
        smsg.setDescription(msg.getLongJobDescription());
        smsg.setJobName(APIBatchAddBareMetal2ChassisMsg.class.getSimpleName());
        smsg.setJobData(JSONObjectUtil.toJsonString(bmsg));
        smsg.setAccountUuid(msg.getSession().getAccountUuid());

        bus.makeLocalServiceId(smsg, "longjob");
        // A failed submission is logged and set on the event; the event is published either way,
        // so the API caller always gets an answer.
        bus.send(smsg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    event.setError(reply.getError());
                    logger.warn(String.format("submit long job failed because %s", reply.getError()));
                }

                bus.publish(event);
            }
        });
    }

    /**
     * The done handler in batchAddBareMetal2Chassis only ever calls success, so errors for single
     * chassis reach the caller inside the results, not as a reply error.
     */
    private void handle(BatchAddBareMetal2ChassisMsg msg) {
        BatchAddBareMetal2ChassisReply reply = new BatchAddBareMetal2ChassisReply();

        batchAddBareMetal2Chassis(msg, new ReturnValueCompletion<List<AddBareMetal2ChassisResult>>(msg) {
            @Override
            public void success(List<AddBareMetal2ChassisResult> returnValue) {
                // Every per-chassis result, successful or failed, is passed to setResults.
                reply.setResults(returnValue);
                bus.reply(msg, reply);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                reply.setError(errorCode);
                bus.reply(msg, reply);
            }
        });
    }

    /**
     * Each built message gets the batch's account through peek before the loop starts.
     */
    private void batchAddBareMetal2Chassis(BatchAddBareMetal2ChassisMsg msg, ReturnValueCompletion<List<AddBareMetal2ChassisResult>> completion) {
        // Synchronized because results are added from bus callbacks that can run on other threads.
        List<AddBareMetal2ChassisResult> results = Collections.synchronizedList(new ArrayList<>());
        BareMetal2ChassisFactory factory = getBareMetal2ChassisFactory(BareMetal2ChassisType.valueOf(msg.getChassisType()));
        List<AddBareMetal2ChassisMsg> amsgs = factory.buildAddBareMetal2ChassisMsgs(msg.getChassisInfo(), null).stream().peek(amsg -> amsg.setAccountUuid(msg.getAccountUuid())).collect(Collectors.toList());

        // Progress starts at "0" before any item finishes; checkAndSendBatchAdd reports again
        // after each result.
        ProgressReportService.reportProgress("0");
        new While<>(amsgs).each((item, whileCompletion) ->
            checkAndSendBatchAdd(results, factory, amsgs, item, whileCompletion))
            .run(new WhileDoneCompletion(completion) {
                @Override
                public void done(ErrorCodeList errorCodeList) {
                    completion.success(results);
                }
            });
    }

    /**
     * Turns a validation exception into an argument error carrying the exception's message, and
     * returns null when valid, so callers test for null instead of catching.
     */
    private ErrorCode validate(Verifiable msg) {
        try {
            ParamValidator.validate(msg);
        } catch (Exception e) {
            return Platform.argerr(e.getMessage());
        }

        return null;
    }

    /**
     * The factory builds the internal add message from the API message. The exact shape depends on
     * the chassis type.
     */
    private void handle(APIAddBareMetal2ChassisMsg msg) {
        APIAddBareMetal2ChassisEvent event = new APIAddBareMetal2ChassisEvent(msg.getId());
        BareMetal2ChassisFactory factory = getBareMetal2ChassisFactory(BareMetal2ChassisType.valueOf(msg.getChassisType()));

        AddBareMetal2ChassisMsg amsg = factory.buildAddBareMetal2ChassisMsg(msg);
        // Addressed with the cluster uuid as the routing key, the same key the per-cluster queue
        // in addBareMetal2ChassisInQueue uses.
        bus.makeTargetServiceIdByResourceUuid(amsg, "baremetal2.chassis", amsg.getClusterUuid());
        bus.send(amsg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                // On success the event carries the inventory from the add reply; on failure only
                // the error.
                if (!reply.isSuccess()) {
                    event.setError(reply.getError());
                } else {
                    AddBareMetal2ChassisReply r = (AddBareMetal2ChassisReply) reply;
                    event.setInventory(r.getInventory());
                }

                bus.publish(event);
            }
        });
    }

    /**
     * Wraps the queued add so both outcomes become a reply to the sender.
     */
    private void handle(AddBareMetal2ChassisMsg msg) {
        AddBareMetal2ChassisReply reply = new AddBareMetal2ChassisReply();
        addBareMetal2ChassisInQueue(msg, new ReturnValueCompletion<BareMetal2ChassisInventory>(msg) {
            @Override
            public void success(BareMetal2ChassisInventory returnValue) {
                reply.setInventory(returnValue);

                bus.reply(msg, reply);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                reply.setError(errorCode);
                bus.reply(msg, reply);
            }
        });
    }

    /**
     * The signature includes the cluster uuid, so adds to one cluster run one at a time in
     * submission order, while adds to different clusters can run side by side.
     */
    private void addBareMetal2ChassisInQueue(AddBareMetal2ChassisMsg msg, ReturnValueCompletion<BareMetal2ChassisInventory> completion) {
        thdf.chainSubmit(new ChainTask(completion) {
            @Override
            public String getSyncSignature() {
                return String.format("addChassis-%s", msg.getClusterUuid());
            }

            @Override
            public void run(SyncTaskChain chain) {
                // The license count runs inside the queued task, just before the add, so it sees
                // chassis already created by earlier tasks in the same queue.
                ErrorCode err = checkBareMetal2License(msg);
                if (err != null) {
                    // A license failure still calls chain.next(); without it the cluster's queue
                    // would never run its next add.
                    completion.fail(err);
                    chain.next();
                    return;
                }

                // Both branches finish the caller's completion and then free the queue, in that
                // order.
                addBareMetal2Chassis(msg, new ReturnValueCompletion<BareMetal2ChassisInventory>(msg, chain, completion) {
                    @Override
                    public void success(BareMetal2ChassisInventory returnValue) {
                        completion.success(returnValue);
                        chain.next();
                    }

                    @Override
                    public void fail(ErrorCode errorCode) {
                        completion.fail(errorCode);
                        chain.next();
                    }
                });
            }

            @Override
            public String getName() {
                return "add-baremetal2-instance";
            }
        });
    }

    private void addBareMetal2Chassis(AddBareMetal2ChassisMsg msg, ReturnValueCompletion<BareMetal2ChassisInventory> completion) {
        // Only an Enabled cluster of type baremetal2 with the given uuid is accepted; anything
        // else fails with an argument error before any chassis exists.
        ClusterVO cluster = Q.New(ClusterVO.class)
                .eq(ResourceVO_.uuid, msg.getClusterUuid())
                .eq(ClusterAO_.state, ClusterState.Enabled)
                .eq(ClusterAO_.type, "baremetal2")
                .find();
        if (cluster == null) {
            completion.fail(Platform.argerr("BareMetal2 Chassis[uuid:%s] doesn't exist or is disabled", msg.getClusterUuid()));
            return;
        }

        BareMetal2ChassisVO chassis = new BareMetal2ChassisVO();
        // A caller-supplied resource uuid is kept as the chassis uuid; otherwise a fresh one is
        // generated.
        if (msg.getResourceUuid() == null) {
            chassis.setUuid(Platform.getUuid());
        } else {
            chassis.setUuid(msg.getResourceUuid());
        }

        chassis.setName(msg.getName());
        chassis.setDescription(msg.getDescription());
        chassis.setZoneUuid(cluster.getZoneUuid());
        chassis.setClusterUuid(msg.getClusterUuid());
        // Every new chassis starts Enabled with unknown hardware info and unknown power state,
        // whatever the later branch does.
        chassis.setState(BareMetal2ChassisState.Enabled);
        chassis.setStatus(BareMetal2ChassisStatus.HardwareInfoUnknown);
        chassis.setPowerStatus(BareMetal2ChassisPowerStatus.POWER_UNKNOWN);
        chassis.setProvisionType(msg.getProvisionType());

        BareMetal2ChassisFactory f = getBareMetal2ChassisFactory(BareMetal2ChassisType.valueOf(msg.getChassisType()));
        // The type's factory turns the prepared object and message into the chassis and its
        // inventory; tags and ping tracking then use the same uuid.
        BareMetal2ChassisInventory inventory = f.createBareMetal2Chassis(chassis, msg);
        tagMgr.createTags(msg.getSystemTags(), msg.getUserTags(), chassis.getUuid(), BareMetal2ChassisVO.class.getSimpleName());

        pingTracker.track(chassis.getUuid());

        // With reboot requested, the new chassis is inspected, and the inventory from the inspect
        // reply is returned instead of the factory's.
        if (msg.getReboot()) {
            InspectBareMetal2ChassisMsg imsg = new InspectBareMetal2ChassisMsg();
            imsg.setUuid(chassis.getUuid());
            bus.makeTargetServiceIdByResourceUuid(imsg, "baremetal2.chassis", chassis.getUuid());
            // An inspect failure fails the add, even though the chassis, its tags and its tracking
            // were already set up above.
            bus.send(imsg, new CloudBusCallBack(completion) {
                @Override
                public void run(MessageReply reply) {
                    if (!reply.isSuccess()) {
                        completion.fail(reply.getError());
                        return;
                    }
                    InspectBareMetal2ChassisReply r = reply.castReply();
                    completion.success(r.getInventory());
                }
            });
        } else if (!BareMetal2Utils.isNonReboot(chassis.getUuid(), chassis.getProvisionType().toString())) {
            completion.success(inventory);
        } else {
            createBareMetal2InstanceNonReboot(chassis, msg, completion);
        }
    }

    /**
     * Asks the instance service on this node to create an instance for the chassis, passing its
     * uuid, name and the add message's account.
     */
    private void createBareMetal2InstanceNonReboot(BareMetal2ChassisVO chassis, AddBareMetal2ChassisMsg msg, ReturnValueCompletion<BareMetal2ChassisInventory> completion) {
        CreateBareMetal2InstanceNonRebootMsg cmsg = new CreateBareMetal2InstanceNonRebootMsg();
        cmsg.setChassisUuid(chassis.getUuid());
        cmsg.setAccountUuid(msg.getAccountUuid());
        cmsg.setChassisName(chassis.getName());
        bus.makeLocalServiceId(cmsg, "baremetal2.instance");
        bus.send(cmsg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    completion.fail(reply.getError());
                    return;
                }
                // The returned inventory is built from the in-memory object filled in
                // addBareMetal2Chassis, not from a fresh database read.
                completion.success(BareMetal2ChassisInventory.valueOf(chassis));
            }
        });
    }

    private void handle(AllocateBareMetal2ChassisMsg msg) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                // All allocations share one queue, so two instances never pick the same
                // Available chassis.
                return "allocate-baremetal2-chassis";
            }

            @Override
            public void run(SyncTaskChain chain) {
                // Every branch below replies once and calls chain.next() once; a path missing
                // either would leave the caller waiting or block the allocation queue.
                List<BareMetal2ChassisInventory> chassisCandidates = getChassisCandidates(msg);

                // The error text grows with each given filter; offering o1 and strategy Random
                // give "Insufficient available baremetal chassis for offering [o1] with allocation
                // strategy [Random]".
                if (chassisCandidates.isEmpty()) {
                    String info = "Insufficient available baremetal chassis";
                    if (msg.getChassisOfferingUuid() != null) {
                        info += String.format(" for offering [%s]", msg.getChassisOfferingUuid());
                    }
                    if (msg.getStrategy() != null) {
                        info += String.format(" with allocation strategy [%s]", msg.getStrategy());
                    }
                    AllocateBareMetal2ChassisReply reply = new AllocateBareMetal2ChassisReply();
                    reply.setError(Platform.operr(info));
                    bus.reply(msg, reply);
                    chain.next();
                    return;
                }

                BareMetal2ChassisInventory chassis = null;
                // A strategy named in the message overrides the global config value.
                String strategyName = msg.getStrategy() == null ? BareMetal2GlobalConfig.BAREMETAL2_CHASSIS_ALLOCATION_STRATEGY.value() : msg.getStrategy();

                if (BareMetal2ChassisConstant.ChassisAllocatorStrategyType.Specified.toString().equals(strategyName)) {
                    // a chassis uuid specified
                    chassis = chassisCandidates.get(0);
                    // Candidates found by disk uuid or required uuid are not filtered by status,
                    // so this is where a chassis that is not Available is refused.
                    if (!BareMetal2ChassisStatus.Available.toString().equals(chassis.getStatus())) {
                        AllocateBareMetal2ChassisReply reply = new AllocateBareMetal2ChassisReply();
                        reply.setError(Platform.operr("Requested baremetal chassis[uuid:%s] in status: %s, not available",
                                chassis.getUuid(), chassis.getStatus()));
                        bus.reply(msg, reply);
                        chain.next();
                        return;
                    }
                } else {
                    BareMetal2ChassisAllocatorStrategy strategy = null;
                    // Random is the only strategy name accepted besides Specified; any other name,
                    // including one from the global config, gets an error reply.
                    if (BareMetal2ChassisConstant.ChassisAllocatorStrategyType.Random.toString().equals(strategyName)) {
                        strategy = new RandomAllocatorStrategy();
                    } else {
                        AllocateBareMetal2ChassisReply reply = new AllocateBareMetal2ChassisReply();
                        reply.setError(Platform.operr("Unsupported allocation strategy [%s]", strategyName));
                        bus.reply(msg, reply);
                        chain.next();
                        return;
                    }

                    AllocateBareMetal2ChassisSpec spec = new AllocateBareMetal2ChassisSpec();
                    spec.setCandidates(chassisCandidates);

                    // The strategy may return null; the check below turns that into an error
                    // reply.
                    chassis = strategy.allocate(spec);
                }

                if (chassis == null) {
                    AllocateBareMetal2ChassisReply reply = new AllocateBareMetal2ChassisReply();
                    reply.setError(Platform.operr("Failed to allocate baremetal chassis"));
                    bus.reply(msg, reply);
                    chain.next();
                    return;
                }

                // The chosen chassis is marked Allocated, so later allocations and the start and
                // create checks no longer take it; releasing it makes it Available again.
                SQL.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, chassis.getUuid()).set(BareMetal2ChassisAO_.status, BareMetal2ChassisStatus.Allocated).update();
                // The inventory in the reply was read before the status update, so its status
                // field still shows the earlier value.
                AllocateBareMetal2ChassisReply reply = new AllocateBareMetal2ChassisReply();
                reply.setChassis(chassis);
                bus.reply(msg, reply);
                chain.next();
            }

            @Override
            public String getName() {
                return "allocate-baremetal-chassis";
            }
        });
    }

    /**
     * Picks candidates in priority order: a required disk uuid wins, then a required chassis uuid,
     * then a filtered query.
     */
    final List<BareMetal2ChassisInventory> getChassisCandidates(AllocateBareMetal2ChassisMsg msg) {
        if (msg.getRequiredChassisDiskUuid() != null) {
            // The disk branch returns the chassis that owns the disk, with no state or status
            // filter.
            BareMetal2ChassisDiskVO disk = dbf.findByUuid(msg.getRequiredChassisDiskUuid(), BareMetal2ChassisDiskVO.class);
            BareMetal2ChassisVO chassis = dbf.findByUuid(disk.getChassisUuid(), BareMetal2ChassisVO.class);
            return BareMetal2ChassisInventory.valueOf(Collections.singletonList(chassis));
        }

        if (msg.getRequiredChassisUuid() != null) {
            // A required chassis must be Enabled, in any status; if none matches, the empty list
            // leads to the insufficient-chassis error.
            BareMetal2ChassisVO chassis = Q.New(BareMetal2ChassisVO.class)
                    .eq(ResourceVO_.uuid, msg.getRequiredChassisUuid())
                    .eq(BareMetal2ChassisAO_.state, BareMetal2ChassisState.Enabled)
                    .find();

            if (chassis == null) {
                return new ArrayList<>();
            }
            return BareMetal2ChassisInventory.valueOf(Collections.singletonList(chassis));
        }

        // The general query starts from Enabled and Available chassis; each filter below is added
        // only when its value is given, and all of them are combined with AND.
        Q query = Q.New(BareMetal2ChassisVO.class)
                .eq(BareMetal2ChassisAO_.state, BareMetal2ChassisState.Enabled)
                .eq(BareMetal2ChassisAO_.status, BareMetal2ChassisStatus.Available);

        // The avoid list excludes chassis by uuid, so an empty or null list adds no filter.
        if (CollectionUtils.isNotEmpty(msg.getAvoidChassisUuids())) {
            query = query.notIn(ResourceVO_.uuid, msg.getAvoidChassisUuids());
        }

        if (msg.getChassisOfferingUuid() != null) {
            query = query.eq(BareMetal2ChassisAO_.chassisOfferingUuid, msg.getChassisOfferingUuid());
        }

        if (msg.getRequiredChassisUuid() != null) {
            query = query.eq(ResourceVO_.uuid, msg.getRequiredChassisUuid());
        }

        // Required clusters match any of the listed uuids, while the zone must match exactly.
        if (CollectionUtils.isNotEmpty(msg.getRequiredClusterUuids())) {
            query = query.in(BareMetal2ChassisAO_.clusterUuid, msg.getRequiredClusterUuids());
        }

        if (msg.getRequiredZoneUuid() != null) {
            query = query.eq(BareMetal2ChassisAO_.zoneUuid, msg.getRequiredZoneUuid());
        }

        return BareMetal2ChassisInventory.valueOf(query.list());
    }

    private void passThrough(BareMetal2ChassisMessage cmsg) {
        // The chassis is loaded to find its stored type; if it is gone, a not-found error reply is
        // sent in the form the message type expects.
        BareMetal2ChassisVO vo = dbf.findByUuid(cmsg.getChassisUuid(), BareMetal2ChassisVO.class);
        if (vo == null) {
            bus.replyErrorByMessageType((Message) cmsg, Platform.err(SysErrors.RESOURCE_NOT_FOUND,
                    "Cannot find BareMetal2 Chassis[uuid:%s], it may have been deleted", cmsg.getChassisUuid()));
            return;
        }

        // The factory for the stored type builds the chassis object inside Platform.New, and that
        // object handles the message from here on.
        BareMetal2ChassisFactory factory = getBareMetal2ChassisFactory(BareMetal2ChassisType.valueOf(vo.getType()));
        BareMetal2Chassis chassis = Platform.New(() -> factory.getBareMetal2Chassis(vo));
        chassis.handleMessage((Message) cmsg);
    }

    /**
     * Returns the first license add-on whose modules include the elastic-baremetal name, or empty
     * if there is none.
     */
    private Optional<LicenseInfo> getBareMetal2LicenseInfo() {
        return licMgr.getLicenseAddOns().stream()
                .filter((addOn) -> addOn.getModules().contains(elasticBareMetalModuleName))
                .findFirst();
    }

    /**
     * A trial license allows the trial constant. Any other license type must pass the add-on
     * availability check and have a matching add-on, whose host count becomes the limit.
     */
    final ErrorCode checkBareMetal2License(AddBareMetal2ChassisMsg msg) {
        LicenseType ltype = licMgr.getLicenseType();

        Integer allowedChassisNum;
        if (ltype == LicenseType.Trial) {
            allowedChassisNum = BareMetal2ChassisConstant.CHASSIS_NUM_TRIAL_LICENSE;
        } else {
            ErrorCode err = licMgr.checkAddonAvailability(elasticBareMetalModuleName);
            if (err != null) {
                return err;
            }

            Optional<LicenseInfo> bmLicense = getBareMetal2LicenseInfo();
            if (!bmLicense.isPresent()) {
                return Platform.err(LicenseErrors.LICENSE_NOT_PERMITTED,
                        "License not found, please apply addon license for product elastic-baremetal.");
            }

            allowedChassisNum = bmLicense.get().getHostNum();
        }

        // Counts every chassis in the database, in all clusters, not only the one being added to.
        long currChassisNum = dbf.count(BareMetal2ChassisVO.class);
        // An add-on without a host count falls back to the trial limit.
        if (allowedChassisNum == null) {
            allowedChassisNum = BareMetal2ChassisConstant.CHASSIS_NUM_TRIAL_LICENSE;
        }

        // With a limit of 10: 11 existing gives the over-limit error, 10 gives the no-room error,
        // and 9 passes, so this add makes 10.
        if (currChassisNum > allowedChassisNum) {
            return Platform.err(LicenseErrors.LICENSE_NOT_PERMITTED, "Hijacked detected. Your license[%s] permits %s elastic-baremetal chassis, but we detect there are %s in the database. " +
                            "You can either delete additional chassis or apply a new license.",
                    licMgr.getLicenseType(), allowedChassisNum, currChassisNum);
        } else if (currChassisNum == allowedChassisNum) {
            return Platform.err(LicenseErrors.LICENSE_NOT_PERMITTED, "Insufficient elastic-baremetal chassis number licensed. " +
                            "You can either delete additional chassis or apply a new license.");
        } else {
            return null;
        }
    }

    @Override
    public String getId() {
        return bus.makeLocalServiceId("baremetal2.chassis");
    }

    /**
     * populateExtensions throws on a duplicate type, which stops start before the release step.
     */
    @Override
    public boolean start() {
        populateExtensions();
        releaseBareMetal2Chassis();

        return true;
    }

    private void populateExtensions() {
        // Two plugins reporting the same chassis type throw an exception that names both classes,
        // instead of one silently replacing the other.
        for (BareMetal2ChassisFactory factory : pluginRegistry.getExtensionList(BareMetal2ChassisFactory.class)) {
            BareMetal2ChassisFactory old = chassisFactories.get(factory.getChassisType().toString());
            if (old != null) {
                throw new CloudRuntimeException(String.format("duplicate BareMetal2ChassisFactory[%s, %s] for type[%s]",
                        factory.getClass().getName(), old.getClass().getName(), old.getChassisType()));
            }

            chassisFactories.put(factory.getChassisType().toString(), factory);
        }

        // Inspection strategy factories follow the same duplicate rule, keyed by their strategy
        // string.
        for (BareMetal2ChassisInspectionStrategyFactory factory : pluginRegistry.getExtensionList(BareMetal2ChassisInspectionStrategyFactory.class)) {
            BareMetal2ChassisInspectionStrategyFactory old = inspectionStrategyFactories.get(factory.getStrategyType());
            if (old != null) {
                throw new CloudRuntimeException(String.format("duplicate BareMetal2ChassisInspectionStrategyFactory[%s, %s] for type[%s]",
                        factory.getClass().getName(), old.getClass().getName(), old.getStrategyType()));
            }

            inspectionStrategyFactories.put(factory.getStrategyType(), factory);
        }
    }

    @Transactional
    private void releaseBareMetal2Chassis() {
        List<String> allocated = Q.New(BareMetal2ChassisVO.class)
                .eq(BareMetal2ChassisAO_.status, BareMetal2ChassisStatus.Allocated)
                .select(ResourceVO_.uuid)
                .listValues();

        if (allocated.isEmpty()) {
            return;
        }

        // Instances without a chassis are skipped, and grouping by chassis uuid returns each used
        // uuid once.
        List<String> reallyAllocated = Q.New(BareMetal2InstanceVO.class)
                .notNull(BareMetal2InstanceVO_.chassisUuid)
                .select(BareMetal2InstanceVO_.chassisUuid)
                .groupBy(BareMetal2InstanceVO_.chassisUuid)
                .listValues();

        allocated.removeAll(reallyAllocated);

        if (allocated.isEmpty()) {
            return;
        }

        // Goes through the same release message as other callers, so the cascade runs
        // asynchronously after start returns.
        releaseBareMetal2Chassis(allocated);
    }

    @Override
    public boolean stop() {
        return true;
    }

    /**
     * These node membership and readiness callbacks do nothing here.
     */
    @Override
    public void nodeJoin(ManagementNodeInventory inv) {

    }

    @Override
    public void nodeLeft(ManagementNodeInventory inv) {

    }

    @Override
    public void iAmDead(ManagementNodeInventory inv) {

    }

    @Override
    public void iJoin(ManagementNodeInventory inv) {

    }

    @Override
    public void managementNodeReady() {

    }

    /**
     * Handles one batch item. A cancelled job ends the loop, an invalid message is recorded as a
     * failed result without being sent, and a valid one goes through the normal add path.
     */
    private void checkAndSendBatchAdd(List<AddBareMetal2ChassisResult> results, BareMetal2ChassisFactory factory, List<AddBareMetal2ChassisMsg> amsgs, AddBareMetal2ChassisMsg amsg, WhileCompletion compl) {
        // if the batch add job has been cancelled, exit from while and mark the remaining sub tasks as done
        if (LongJobUtils.jobCanceled()) {
            logger.debug("batch add baremetal2 chassis job has been canceled, abort the rest");
            // allDone ends the loop, so the done handler in batchAddBareMetal2Chassis returns only
            // the results gathered so far.
            compl.allDone();
            return;
        }
        ErrorCode err;
        err = validate(amsg);
        if (err != null) {
            // Every item, failed or not, adds exactly one result, which keeps the results-to-total
            // ratio right for progress.
            results.add(factory.buildAddBareMetal2ChassisResult(amsg, err));
            // Progress is results over total times 100, padded to two digits: 1 of 20 gives "05",
            // 1 of 4 gives "25", and all items give "100".
            ProgressReportService.reportProgress(new DecimalFormat("00").format((float) results.size() / amsgs.size() * 100));
            compl.done();
            return;
        }

        // Sent to this node's own service, so the item goes through the add handler, the
        // per-cluster queue and the license check like a single add.
        bus.makeLocalServiceId(amsg, "baremetal2.chassis");
        bus.send(amsg, new CloudBusCallBack(compl) {
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    // A failed add is recorded as a result instead of stopping the loop; done() is
                    // called on both outcomes so the next item runs.
                    results.add(factory.buildAddBareMetal2ChassisResult(amsg, reply.getError()));
                } else {
                    AddBareMetal2ChassisReply r = reply.castReply();
                    results.add(factory.buildAddBareMetal2ChassisResult(amsg, r.getInventory()));
                }
                ProgressReportService.reportProgress(new DecimalFormat("00").format((float) results.size() / amsgs.size() * 100));
                compl.done();
            }
        });
    }
}
