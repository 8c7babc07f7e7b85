/*
 * Creates and routes bare-metal instances, which this service treats as VMs of type baremetal2.
 * API and local messages arrive at handleMessage. Create requests build a BareMetal2InstanceVO
 * from the message, the image and a chassis offering, persist it through the baremetal2
 * VmInstanceFactory, attach tags, and then send an instantiate message to the instance's own
 * vmInstance service. Any other BareMetal2InstanceMessage is handed to a fresh
 * BareMetal2InstanceBase loaded from the database. The lifecycle flow-chain builders and the
 * unsupported-message list are filled in start() from lists injected by setters, so the setters
 * must run before start(). Extension-point hooks release chassis on delete, mark instances
 * Disconnected when their gateway host disconnects, and report a count quota.
 */
package org.fenlario.baremetal2.instance;

import com.google.common.collect.Lists;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisAO_;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisManager;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayClusterRefVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayClusterRefVO_;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.baremetal2.quota.BareMetal2NumQuotaDefinition;
import org.fenlario.compute.vm.CollectVmTracerUnsupportedVmTypeExtensionPoint;
import org.fenlario.compute.vm.VmInstanceExtensionPointEmitter;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.cloudbus.MessageSafe;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.AbstractService;
import org.fenlario.header.allocator.CollectCapacityUnsupportedVmTypeExtensionPoint;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.console.ReconnectConsoleProxyMsg;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.host.AfterChangeHostStatusExtensionPoint;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.host.HostState;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.identity.APIChangeResourceOwnerMsg;
import org.fenlario.header.identity.Quota;
import org.fenlario.header.identity.ReportQuotaExtensionPoint;
import org.fenlario.header.identity.quota.QuotaMessageHandler;
import org.fenlario.header.image.ImagePlatform;
import org.fenlario.header.image.ImageVO;
import org.fenlario.header.managementnode.ManagementNodeChangeListener;
import org.fenlario.header.managementnode.ManagementNodeInventory;
import org.fenlario.header.managementnode.ManagementNodeReadyExtensionPoint;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.tag.AbstractSystemTagOperationJudger;
import org.fenlario.header.tag.SystemTagInventory;
import org.fenlario.header.vm.VmInstanceAO_;
import org.fenlario.header.vm.VmInstanceFactory;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vm.VmInstanceSequenceNumberVO;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmInstanceType;
import org.fenlario.header.vm.VmInstanceVO;
import org.fenlario.header.vm.VmJustBeforeDeleteFromDbExtensionPoint;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.kvm.KvmVmSyncExtensionPoint;
import org.fenlario.license.LicenseManager;
import org.fenlario.network.service.CollectVmTypeNeedToApplyNetworkServiceExtensionPoint;
import org.fenlario.network.service.eip.GetEipAttachableVmNicsExtensionPoint;
import org.fenlario.tag.TagManager;
import org.fenlario.utils.CollectionDSL;
import org.fenlario.utils.DebugUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * Several of the extension-point methods below (tracer, capacity, additional state, network
 * service) answer with the same VM type string, baremetal2; the rest react to host, sync, delete
 * and quota events for instances whose records are BareMetal2InstanceVO.
 */
public class BareMetal2InstanceManagerImpl extends AbstractService implements KvmVmSyncExtensionPoint,
        BareMetal2InstanceManager, ManagementNodeChangeListener, ManagementNodeReadyExtensionPoint,
        AfterChangeHostStatusExtensionPoint, GetEipAttachableVmNicsExtensionPoint, VmJustBeforeDeleteFromDbExtensionPoint,
        CollectCapacityUnsupportedVmTypeExtensionPoint, CollectVmTracerUnsupportedVmTypeExtensionPoint,
        ReportQuotaExtensionPoint, CollectVmTypeNeedToApplyNetworkServiceExtensionPoint {

    protected static final CLogger logger = Utils.getLogger(BareMetal2InstanceManagerImpl.class);

    @Autowired
    protected CloudBus bus;
    @Autowired
    protected TagManager tagMgr;
    @Autowired
    protected DatabaseFacade dbf;
    @Autowired
    protected LicenseManager licMgr;
    @Autowired
    protected PluginRegistry pluginRgty;
    @Autowired
    protected BareMetal2ChassisManager chassisMgr;
    @Autowired
    protected VmInstanceExtensionPointEmitter extEmitter;

    /**
     * Fully qualified class names injected through setMessagesNotSupportElements;
     * populateMessagesNotSupport resolves them into messagesNotSupported during start(). A null
     * list leaves messagesNotSupported empty.
     */
    private List<String> messagesNotSupportElements;
    /**
     * Starts empty and is filled once in start(); getMessagesNotSupported hands out this same list
     * object rather than a copy.
     */
    private List<Class> messagesNotSupported = Lists.newArrayList();

    /**
     * Each builder/elements pair works the same way: the setter stores the flow class names, and
     * createBareMetal2InstanceFlowChainBuilders turns them into a builder in start(). Until then
     * every builder field is null.
     */
    private FlowChainBuilder createBareMetal2InstanceFlowBuilder;
    private List<String> createBareMetal2InstanceWorkFlowElements;
    private FlowChainBuilder startBareMetal2InstanceFlowBuilder;
    private List<String> startBareMetal2InstanceWorkFlowElements;
    private FlowChainBuilder stopBareMetal2InstanceFlowBuilder;
    private List<String> stopBareMetal2InstanceWorkFlowElements;
    private FlowChainBuilder rebootBareMetal2InstanceFlowBuilder;
    private List<String> rebootBareMetal2InstanceWorkFlowElements;
    private FlowChainBuilder destroyBareMetal2InstanceFlowBuilder;
    private List<String> destroyBareMetal2InstanceWorkFlowElements;
    private FlowChainBuilder expungeBareMetal2InstanceFlowBuilder;
    private List<String> expungeBareMetal2InstanceWorkFlowElements;

    /**
     * Each call builds a new chain from the flow classes captured at start(), so callers never
     * share chain state; calling any of these getters before start() dereferences a null builder.
     */
    @Override
    public FlowChain getCreateBareMetal2InstanceWorkFlowChain(BareMetal2InstanceInventory inv) {
        return createBareMetal2InstanceFlowBuilder.build();
    }

    @Override
    public FlowChain getStartBareMetal2InstanceWorkFlowChain(BareMetal2InstanceInventory inv) {
        return startBareMetal2InstanceFlowBuilder.build();
    }

    @Override
    public FlowChain getStopBareMetal2InstanceWorkFlowChain(BareMetal2InstanceInventory inv) {
        return stopBareMetal2InstanceFlowBuilder.build();
    }

    @Override
    public FlowChain getRebootBareMetal2InstanceWorkFlowChain(BareMetal2InstanceInventory inv) {
        return rebootBareMetal2InstanceFlowBuilder.build();
    }

    @Override
    public FlowChain getDestroyBareMetal2InstanceWorkFlowChain(BareMetal2InstanceInventory inv) {
        return destroyBareMetal2InstanceFlowBuilder.build();
    }

    @Override
    public FlowChain getExpungeBareMetal2InstanceWorkFlowChain(BareMetal2InstanceInventory inv) {
        return expungeBareMetal2InstanceFlowBuilder.build();
    }

    /**
     * The returned list is the live field filled by populateMessagesNotSupport, so it is empty
     * until start() has run.
     */
    @Override
    public List<Class> getMessagesNotSupported() {
        return messagesNotSupported;
    }

    /**
     * API messages and internal messages go to separate dispatchers, but both fall back to
     * passThrough for any BareMetal2InstanceMessage and to the bus's unknown-message handling for
     * everything else.
     */
    @MessageSafe
    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    private void handleApiMessage(APIMessage msg) {
        // The specific create and check types are tested before the generic
        // BareMetal2InstanceMessage test, so they are handled by this manager even if they also
        // carry that interface.
        if (msg instanceof APICreateBareMetal2InstanceMsg) {
            handle((APICreateBareMetal2InstanceMsg) msg);
        } else if (msg instanceof APICheckStaticProvisionIpMsg) {
            handle((APICheckStaticProvisionIpMsg) msg);
        } else if (msg instanceof BareMetal2InstanceMessage) {
            passThrough((BareMetal2InstanceMessage) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handleLocalMessage(Message msg) {
        if (msg instanceof CreateBareMetal2InstanceMsg) {
            handle((CreateBareMetal2InstanceMsg) msg);
        } else if (msg instanceof CreateBareMetal2InstanceNonRebootMsg) {
            handle((CreateBareMetal2InstanceNonRebootMsg) msg);
        } else if (msg instanceof BareMetal2InstanceMessage) {
            passThrough((BareMetal2InstanceMessage) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * Replies with a spec that pairs the created inventory with the user data taken from the
     * request, so the caller receives the user data alongside the instance even though it was also
     * stored as a system tag.
     */
    private void handle(CreateBareMetal2InstanceNonRebootMsg msg) {
        doCreateBareMetal2InstanceNonReboot(msg, new ReturnValueCompletion<BareMetal2InstanceInventory>(msg) {
            @Override
            public void fail(ErrorCode errorCode) {
                bus.replyErrorByMessageType(msg, errorCode);
            }

            @Override
            public void success(BareMetal2InstanceInventory returnValue) {
                BareMetal2InstanceSpec spec = new BareMetal2InstanceSpec();
                spec.setInventory(returnValue);
                spec.setUserdataTag(msg.getUserData());

                CreateBareMetal2InstanceNonRebootReply reply = new CreateBareMetal2InstanceNonRebootReply();
                reply.setSpec(spec);
                bus.reply(msg, reply);
            }
        });
    }

    /**
     * Runs a two-step shared flow chain: allocate the named chassis, then create an instance on it
     * through doCreateBareMetal2Instance. If the second step fails, the first step's rollback
     * releases the chassis; a later failure also destroys the created instance. The done handler
     * returns the inventory stored by the second flow.
     */
    private void doCreateBareMetal2InstanceNonReboot(CreateBareMetal2InstanceNonRebootMsg msg, ReturnValueCompletion<BareMetal2InstanceInventory> completion) {

        FlowChain chain = FlowChainBuilder.newShareFlowChain();
        chain.setName(String.format("create-bm2-instance-by-direct-chassis-%s", msg.getChassisUuid()));
        chain.then(new ShareFlow() {
            @Override
            public void setup() {
                flow(new Flow() {
                    String __name__ = "allocate-chassis";

                    // Set only after allocation succeeds, so a rollback after a failed allocation
                    // does not release a chassis this flow never obtained.
                    boolean allocated = false;

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        chassisMgr.allocateBareMetal2Chassis(msg.getChassisUuid(), new ReturnValueCompletion<BareMetal2ChassisInventory>(trigger) {
                            @Override
                            public void success(BareMetal2ChassisInventory returnValue) {
                                // The chassis is stored in the shared map under the inventory
                                // class's simple name; the next flow reads it with the same key to
                                // name the instance.
                                data.put(BareMetal2ChassisInventory.class.getSimpleName(), returnValue);
                                allocated = true;
                                trigger.next();
                            }

                            @Override
                            public void fail(ErrorCode errorCode) {
                                trigger.fail(errorCode);
                            }
                        });
                    }

                    @Override
                    public void rollback(FlowRollback trigger, Map data) {
                        if (!allocated) {
                            trigger.rollback();
                            return;
                        }

                        // Releases only the chassis named in the request, then continues the
                        // rollback without waiting for any result.
                        chassisMgr.releaseBareMetal2Chassis(Collections.singletonList(msg.getChassisUuid()));
                        trigger.rollback();
                    }
                });

                flow(new Flow() {
                    String __name__ = "create-bm2-instance";

                    boolean created = false;

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        // Always present here, because this flow runs only after allocate-chassis
                        // called trigger.next() with the chassis stored.
                        BareMetal2ChassisInventory chassis = (BareMetal2ChassisInventory) data.get(BareMetal2ChassisInventory.class.getSimpleName());

                        CreateBareMetal2InstanceMsg cmsg = new CreateBareMetal2InstanceMsg();
                        // A fresh resource uuid is fixed here, and the name comes from the
                        // chassis: a chassis named node07 gives an instance named
                        // bm2-instance-node07.
                        cmsg.setResourceUuid(Platform.getUuid());
                        cmsg.setName("bm2-instance-" + chassis.getName());
                        cmsg.setChassisUuid(msg.getChassisUuid());
                        cmsg.setChassisOfferingUuid(msg.getChassisOfferingUuid());
                        cmsg.setClusterUuid(msg.getClusterUuid());
                        cmsg.setImageUuid(msg.getImageUuid());
                        cmsg.setStrategy(msg.getStrategy());
                        cmsg.setTimeout(msg.getTimeout());
                        cmsg.setSystemTags(msg.getSystemTags());
                        cmsg.setUserTags(msg.getUserTags());
                        cmsg.setDataDiskOfferingUuids(msg.getDataDiskOfferingUuids());
                        cmsg.setRootVolumeSystemTags(msg.getRootVolumeSystemTags());
                        cmsg.setDataVolumeSystemTags(msg.getDataVolumeSystemTags());
                        // User data travels as an extra system tag. The request's tags are copied
                        // into a new list so the original message's list is not changed: tags [t1]
                        // with user data U become [t1, userdata::U] on the internal message.
                        if (msg.getUserData() != null) {
                            List<String> systemTags = new ArrayList<>();
                            if (msg.getSystemTags() != null) {
                                systemTags.addAll(msg.getSystemTags());
                            }
                            systemTags.add(String.format("userdata::%s", msg.getUserData()));
                            cmsg.setSystemTags(systemTags);
                        }
                        // No API message is passed, so doCreateBareMetal2Instance creates tags
                        // from cmsg's own system and user tags, including the userdata tag added
                        // above.
                        doCreateBareMetal2Instance(cmsg, null, new ReturnValueCompletion<BareMetal2InstanceInventory>(trigger) {
                            @Override
                            public void success(BareMetal2InstanceInventory returnValue) {
                                created = true;
                                data.put(BareMetal2InstanceInventory.class.getSimpleName(), returnValue);
                                trigger.next();
                            }

                            @Override
                            public void fail(ErrorCode errorCode) {
                                trigger.fail(errorCode);
                            }
                        });
                    }

                    @Override
                    public void rollback(FlowRollback trigger, Map data) {
                        // Set only on success, so rollback destroys the instance only when this
                        // flow really created it.
                        if (!created) {
                            trigger.rollback();
                            return;
                        }

                        logger.info("because user want to create bm2 directly, roll back here");
                        BareMetal2InstanceInventory inv = (BareMetal2InstanceInventory) data.get(BareMetal2InstanceInventory.class.getSimpleName());
                        // The destroy request is routed to the instance's vmInstance service by
                        // uuid. The rollback continues whether or not the destroy succeeds; a
                        // failure is only logged.
                        DestroyBareMetal2InstanceMsg dmsg = new DestroyBareMetal2InstanceMsg();
                        dmsg.setUuid(inv.getUuid());
                        bus.makeTargetServiceIdByResourceUuid(dmsg, "vmInstance", inv.getUuid());
                        bus.send(dmsg, new CloudBusCallBack(trigger) {
                            @Override
                            public void run(MessageReply reply) {
                                if (!reply.isSuccess()) {
                                    logger.warn(String.format("fail to rollback create bm2 instance by chassis: %s", reply.getError()));
                                } else {
                                    logger.debug("rollback create bm2 instance by chassis success");
                                }
                                trigger.rollback();
                            }
                        });
                    }
                });

                // The inventory returned here is the one reported by the instantiate step inside
                // doCreateBareMetal2Instance.
                done(new FlowDoneHandler(completion) {
                    @Override
                    public void handle(Map data) {
                        BareMetal2InstanceInventory inv = (BareMetal2InstanceInventory) data.get(BareMetal2InstanceInventory.class.getSimpleName());
                        completion.success(inv);
                    }
                });

                error(new FlowErrorHandler(completion) {
                    @Override
                    public void handle(ErrorCode errCode, Map data) {
                        completion.fail(errCode);
                    }
                });
            }
        }).start();
    }

    /**
     * The API message is translated into the internal create message. It is also passed on as
     * amsg, so tags are created from the API message and not from the translated copy. Success is
     * announced by publishing an event tied to the request id.
     */
    private void handle(APICreateBareMetal2InstanceMsg msg) {
        doCreateBareMetal2Instance(BareMetal2MsgTranslator.fromAPICreateBareMetal2InstanceMsg(msg), msg, new ReturnValueCompletion<BareMetal2InstanceInventory>(msg) {
            @Override
            public void fail(ErrorCode errorCode) {
                bus.replyErrorByMessageType(msg, errorCode);
            }

            @Override
            public void success(BareMetal2InstanceInventory returnValue) {
                APICreateBareMetal2InstanceEvent evt = new APICreateBareMetal2InstanceEvent(msg.getId());
                evt.setInventory(returnValue);
                bus.publish(evt);
            }
        });
    }

    /**
     * The check goes to the first gateway of the cluster that is both Enabled and Connected. A
     * gateway error is copied into the reply, and an IP the gateway finds in use is answered with
     * an error too; otherwise the reply carries no error.
     */
    private void handle(APICheckStaticProvisionIpMsg msg) {
        APICheckStaticProvisionIpReply reply = new APICheckStaticProvisionIpReply();
        // Collects every gateway attached to the requested cluster, then keeps only those that are
        // Enabled and Connected.
        List<String> gatewayUuids = Q.New(BareMetal2GatewayClusterRefVO.class).eq(BareMetal2GatewayClusterRefVO_.clusterUuid, msg.getClusterUuid())
                .select(BareMetal2GatewayClusterRefVO_.gatewayUuid).listValues();
        List<BareMetal2GatewayVO> gatewayVOs = Q.New(BareMetal2GatewayVO.class).in(ResourceVO_.uuid, gatewayUuids)
                .eq(HostAO_.state, HostState.Enabled)
                .eq(HostAO_.status, HostStatus.Connected)
                .list();
        CheckStaticProvisionIpInGatewayMsg cmsg = new CheckStaticProvisionIpInGatewayMsg();
        // The first gateway in the query result is used. The query sets no ordering, so with
        // several eligible gateways the choice follows database return order.
        cmsg.setGatewayUuid(gatewayVOs.get(0).getUuid());
        cmsg.setProvisionIp(msg.getProvisionIp());
        // Gateways are hosts, so the check is addressed to the host service of the chosen gateway.
        bus.makeTargetServiceIdByResourceUuid(cmsg, "host", gatewayVOs.get(0).getUuid());
        bus.send(cmsg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply r) {
                if (!r.isSuccess()) {
                    reply.setError(r.getError());
                } else if (!((CheckStaticProvisionIpInGatewayReply) r).isAvailable()) {
                    reply.setError(Platform.operr("provision ip %s is unavailable, it is in use in the gateway %s", msg.getProvisionIp(), cmsg.getGatewayUuid()));
                }
                bus.reply(msg, reply);
            }
        });
    }

    /**
     * Internal create path. No API message is passed, so tags come from the message's own system
     * and user tag lists.
     */
    private void handle(CreateBareMetal2InstanceMsg msg) {
        doCreateBareMetal2Instance(msg, null, new ReturnValueCompletion<BareMetal2InstanceInventory>(msg) {
            @Override
            public void fail(ErrorCode errorCode) {
                bus.replyErrorByMessageType(msg, errorCode);
            }

            @Override
            public void success(BareMetal2InstanceInventory returnValue) {
                CreateBareMetal2InstanceReply reply = new CreateBareMetal2InstanceReply();
                reply.setInventory(returnValue);
                bus.reply(msg, reply);
            }
        });
    }

    /**
     * Fills in the new instance record, persists it through the baremetal2 factory, creates and
     * copies tags, and then asks the instance's vmInstance service to instantiate it. The
     * completion receives the inventory from the instantiate reply. The only early failure is a
     * request with neither a chassis nor a chassis offering.
     */
    private void doCreateBareMetal2Instance(CreateBareMetal2InstanceMsg msg, APICreateMessage amsg, ReturnValueCompletion<BareMetal2InstanceInventory> completion) {
        ProgressReportService.reportProgress("0");

        BareMetal2InstanceVO bm = new BareMetal2InstanceVO();
        // A caller-chosen uuid is kept, which lets the direct-chassis path know the uuid in
        // advance; otherwise a new one is generated.
        if (msg.getResourceUuid() != null) {
            bm.setUuid(msg.getResourceUuid());
        } else {
            bm.setUuid(Platform.getUuid());
        }
        bm.setName(msg.getName());
        bm.setDescription(msg.getDescription());
        bm.setZoneUuid(msg.getZoneUuid());
        bm.setClusterUuid(msg.getClusterUuid());
        bm.setImageUuid(msg.getImageUuid());
        bm.setGatewayUuid(msg.getGatewayUuid());
        bm.setChassisUuid(msg.getChassisUuid());
        bm.setChassisOfferingUuid(msg.getChassisOfferingUuid());
        bm.setGatewayAllocatorStrategy(msg.getGatewayAllocatorStrategy());
        // Every new instance starts as Created and Disconnected; later state comes from the
        // instantiate flow.
        bm.setState(VmInstanceState.Created);
        bm.setStatus(BareMetal2InstanceStatus.Disconnected);
        bm.setAccountUuid(msg.getAccountUuid());
        // internalId is drawn from the same sequence table used for VM instances.
        bm.setInternalId(dbf.generateSequenceNumber(VmInstanceSequenceNumberVO.class));

        // Platform is chosen in order: the image's platform, architecture and guest OS type;
        // otherwise the chassis platform tag when the chassis has one; otherwise Windows.
        ImageVO imageVO = Q.New(ImageVO.class).eq(ResourceVO_.uuid, msg.getImageUuid()).find();
        BareMetal2ChassisVO chassisVO = null;
        if (imageVO != null) {
            bm.setPlatform(imageVO.getPlatform().toString());
            bm.setArchitecture(imageVO.getArchitecture());
            bm.setGuestOsType(imageVO.getGuestOsType());
        } else if (msg.getChassisUuid()!= null && BareMetal2SystemTags.CHASSIS_PLATFORM.hasTag(msg.getChassisUuid())) {
            chassisVO = dbf.findByUuid(msg.getChassisUuid(), BareMetal2ChassisVO.class);
            bm.setPlatform(BareMetal2SystemTags.CHASSIS_PLATFORM.getTokenByResourceUuid(chassisVO.getUuid(), BareMetal2SystemTags.CHASSIS_PLATFORM_TOKEN));
        } else {
            bm.setPlatform(ImagePlatform.Windows.toString());
        }

        // Without an explicit offering, the chassis's own offering is used. For example, chassis C
        // bound to offering O gives O here.
        String chassisOfferingUuid = msg.getChassisOfferingUuid();
        if (chassisOfferingUuid == null) {
            chassisOfferingUuid = Q.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, msg.getChassisUuid()).select(BareMetal2ChassisAO_.chassisOfferingUuid).findValue();
        }

        // Fails only when both are missing. A chassis without an offering is still accepted and is
        // handled as a direct provision below.
        if (chassisOfferingUuid == null && msg.getChassisUuid() == null) {
            completion.fail(Platform.operr("neither chassisUuid nor chassisOfferingUuid is set when create baremetal2 instance"));
            return;
        }

        if (chassisOfferingUuid != null) {
            // CPU count, memory and provision type come from the offering. In the direct case they
            // are left at the record's defaults.
            BareMetal2ChassisOfferingVO offering = dbf.findByUuid(chassisOfferingUuid, BareMetal2ChassisOfferingVO.class);
            bm.setCpuNum(offering.getCpuNum());
            bm.setMemorySize(offering.getMemorySize());
            bm.setProvisionType(offering.getProvisionType());
        } else {
            // direct chassis
            bm.setProvisionType(BareMetal2ProvisionType.Direct);
        }

        BareMetal2InstanceFactory factory = null;
        // Scans every registered VM factory; if several report the baremetal2 type, the last one
        // found is used.
        for (VmInstanceFactory ext : pluginRgty.getExtensionList(VmInstanceFactory.class)) {
            if (ext.getType() == VmInstanceType.valueOf("baremetal2")) {
                factory = (BareMetal2InstanceFactory) ext;
            }
        }

        DebugUtils.Assert(factory != null, "cannot find VmInstanceFactory of type baremetal2");
        // The factory's returned record replaces bm, and every later step, including the tag
        // operations, uses its uuid.
        bm = (BareMetal2InstanceVO) factory.createVmInstance(bm, msg);

        // With an API message, tags are created from it. Otherwise they are created from the
        // internal message's system and user tag lists.
        if (amsg != null) {
            tagMgr.createTagsFromAPICreateMessage(amsg, bm.getUuid(), BareMetal2InstanceVO.class.getSimpleName());
        } else {
            tagMgr.createTags(msg.getSystemTags(), msg.getUserTags(), bm.getUuid(), BareMetal2InstanceVO.class.getSimpleName());
        }

        // Offering tags are copied only when the request named the offering itself. An offering
        // found through the chassis at the fallback lookup above still supplies CPU and memory,
        // but its tags are not copied.
        if (msg.getChassisOfferingUuid() != null) {
            tagMgr.copySystemTag(msg.getChassisOfferingUuid(), BareMetal2ChassisOfferingVO.class.getSimpleName(), bm.getUuid(), BareMetal2InstanceVO.class.getSimpleName(), false);
        }
        // Image system tags are copied under the VmInstanceVO resource type, whereas the offering
        // copy above uses BareMetal2InstanceVO.
        if (msg.getImageUuid() != null) {
            tagMgr.copySystemTag(msg.getImageUuid(), ImageVO.class.getSimpleName(), bm.getUuid(), VmInstanceVO.class.getSimpleName(), false);
        }

        // The same tag source rule applies: the API message's tags when present; otherwise the
        // internal message's tags. An empty or null list emits nothing.
        if (amsg != null && amsg.getSystemTags() != null && !amsg.getSystemTags().isEmpty()) {
            extEmitter.handleSystemTag(bm.getUuid(), amsg.getSystemTags());
        } else if (amsg == null && msg.getSystemTags() != null && !msg.getSystemTags().isEmpty()) {
            extEmitter.handleSystemTag(bm.getUuid(), msg.getSystemTags());
        }

        {
            // The inventory is a snapshot of bm after the factory and tag steps, together with the
            // storage, disk, strategy and timeout choices from the request.
            InstantiateBareMetal2InstanceMsg imsg = new InstantiateBareMetal2InstanceMsg();
            imsg.setBm2InstanceInventory(BareMetal2InstanceInventory.valueOf(bm));
            imsg.setCandidatePrimaryStorageUuidsForRootVolume(msg.getCandidatePrimaryStorageUuidsForRootVolume());
            imsg.setCandidatePrimaryStorageUuidsForDataVolume(msg.getCandidatePrimaryStorageUuidsForDataVolume());
            imsg.setDataDiskOfferingUuids(msg.getDataDiskOfferingUuids());

            imsg.setRootVolumeSystemTags(msg.getRootVolumeSystemTags());
            imsg.setDataVolumeSystemTags(msg.getDataVolumeSystemTags());

            // The request's chassis disk uuid is used as the disk for the root volume.
            imsg.setChassisDiskUuidForRootVolume(msg.getChassisDiskUuid());
            imsg.setStrategy(msg.getStrategy());
            imsg.setTimeout(msg.getTimeout());

            // The instantiate request goes to the vmInstance service for this uuid, which creates
            // volumes and provisions the chassis.
            bus.makeTargetServiceIdByResourceUuid(imsg, "vmInstance", bm.getUuid());
            bus.send(imsg, new CloudBusCallBack(imsg) {
                @Override
                public void run(MessageReply reply) {
                    // Any failure is passed straight to the completion. On success the reply's
                    // inventory, not the snapshot sent above, is returned.
                    if (!reply.isSuccess()) {
                        completion.fail(reply.getError());
                        return;
                    }

                    InstantiateBareMetal2InstanceReply r = reply.castReply();
                    BareMetal2InstanceInventory inv = r.getInventory();
                    completion.success(inv);
                }
            });
        }
    }

    /**
     * A new instance object is built from the current database record for each message, so no
     * per-instance state is kept in this manager between messages.
     */
    private void passThrough(BareMetal2InstanceMessage msg) {
        BareMetal2InstanceVO vo = dbf.findByUuid(msg.getInstanceUuid(), BareMetal2InstanceVO.class);
        // A missing record is answered with RESOURCE_NOT_FOUND in the reply type that matches the
        // message.
        if (vo == null) {
            bus.replyErrorByMessageType((Message) msg, Platform.err(SysErrors.RESOURCE_NOT_FOUND,
                    "Cannot find BareMetal2 Instance[uuid:%s], it may have been deleted",
                    msg.getInstanceUuid()));
            return;
        }

        // Platform.New wraps the construction of the base object; the message is then handled by
        // that object.
        BareMetal2Instance instance = Platform.New(() -> new BareMetal2InstanceBase(vo));
        instance.handleMessage((Message) msg);
    }

    @Override
    public String getId() {
        // The local service id under which this manager receives messages.
        return bus.makeLocalServiceId("baremetal2.instance");
    }

    /**
     * Converts each injected list of flow class names into a builder. A lifecycle list left unset
     * by its setter gives a builder built from null names.
     */
    private void createBareMetal2InstanceFlowChainBuilders() {
        createBareMetal2InstanceFlowBuilder = FlowChainBuilder.newBuilder().setFlowClassNames(createBareMetal2InstanceWorkFlowElements).construct();
        startBareMetal2InstanceFlowBuilder = FlowChainBuilder.newBuilder().setFlowClassNames(startBareMetal2InstanceWorkFlowElements).construct();
        stopBareMetal2InstanceFlowBuilder = FlowChainBuilder.newBuilder().setFlowClassNames(stopBareMetal2InstanceWorkFlowElements).construct();
        rebootBareMetal2InstanceFlowBuilder = FlowChainBuilder.newBuilder().setFlowClassNames(rebootBareMetal2InstanceWorkFlowElements).construct();
        destroyBareMetal2InstanceFlowBuilder = FlowChainBuilder.newBuilder().setFlowClassNames(destroyBareMetal2InstanceWorkFlowElements).construct();
        expungeBareMetal2InstanceFlowBuilder = FlowChainBuilder.newBuilder().setFlowClassNames(expungeBareMetal2InstanceWorkFlowElements).construct();
    }

    private void installSystemTagValidator() {
        // Currently only the auto-release chassis tag has a validator.
        installAutoReleaseChassisValidator();
    }

    private void installAutoReleaseChassisValidator() {
        // The auto-release-chassis tag may be created or deleted only while its instance exists
        // and is Created or Running; updates are always rejected.
        AbstractSystemTagOperationJudger judge = new AbstractSystemTagOperationJudger() {
            // The tag format is used only in the error texts.
            private final String releaseTag = BareMetal2SystemTags.AUTO_RELEASE_BAREMETAL2_CHASSIS.getTagFormat();

            @Override
            public void tagPreCreated(SystemTagInventory tag) {
                checkInstanceRunning(tag);
            }

            @Override
            public void tagPreUpdated(SystemTagInventory old, SystemTagInventory newTag) {
                // Updating this tag is always refused, whatever the instance's state.
                throw new OperationFailureException(Platform.operr("%s can only be created or deleted", releaseTag));
            }

            @Override
            public void tagPreDeleted(SystemTagInventory tag) {
                checkInstanceRunning(tag);
            }

            private void checkInstanceRunning(SystemTagInventory tag) {
                // The tag's resource uuid is looked up as an instance; an unknown uuid counts as
                // not running and is rejected.
                BareMetal2InstanceVO bm = dbf.findByUuid(tag.getResourceUuid(), BareMetal2InstanceVO.class);
                if (bm != null && (bm.getState() == VmInstanceState.Created || bm.getState() == VmInstanceState.Running)) {
                    return;
                }

                throw new ApiMessageInterceptionException(Platform.operr("%s can only be created or deleted when the baremetal2 instance is Running", releaseTag));
            }
        };
        BareMetal2SystemTags.AUTO_RELEASE_BAREMETAL2_CHASSIS.installJudger(judge);
    }

    private void reconnectConsoleProxy() {
        // Runs only when the license lists the elastic-baremetal module; otherwise nothing is
        // sent.
        if (!licMgr.getAvailableModules().contains("elastic-baremetal")) {
            return;
        }

        String mnUuid = Platform.getManagementServerId();
        ReconnectConsoleProxyMsg rmsg = new ReconnectConsoleProxyMsg();
        // Targets this management node with a full deploy through the local console service. The
        // outcome is only logged, so a failure here does not affect readiness.
        rmsg.setAgentUuid(mnUuid);
        rmsg.setFullDeploy(true);
        bus.makeLocalServiceId(rmsg, "console");
        bus.send(rmsg, new CloudBusCallBack(rmsg) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    logger.warn(String.format("failed to reconnect console proxy: %s", reply.getError()));
                    return;
                }

                logger.debug(String.format("successfully reconnect console proxy to %s", mnUuid));
            }
        });
    }

    private void populateMessagesNotSupport() {
        // Any name that cannot be loaded aborts with CloudRuntimeException, which stops start()
        // from returning. Classes resolved before the failing name stay in the list.
        try {
            if (messagesNotSupportElements != null) {
                for (String className : messagesNotSupportElements) {
                    Class clazz = Class.forName(className);
                    messagesNotSupported.add(clazz);
                }
            }
        } catch (Exception e) {
            throw new CloudRuntimeException(e);
        }
    }

    @Override
    public boolean start() {
        // The validator, flow builders and unsupported-message list are set up here, which is why
        // the setters must be called before start().
        installSystemTagValidator();
        createBareMetal2InstanceFlowChainBuilders();
        populateMessagesNotSupport();
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    /**
     * Membership changes need no action here; only managementNodeReady triggers work.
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
        // Console proxy reconnection runs once this node reports ready.
        reconnectConsoleProxy();
    }

    @Override
    public String getVmTracerUnsupportedVmTypeString() {
        return "baremetal2";
    }

    /**
     * Configuration setters: start() reads these fields, so they take effect only when called
     * before it.
     */
    public void setMessagesNotSupportElements(List<String> messagesNotSupportElements) {
        this.messagesNotSupportElements = messagesNotSupportElements;
    }

    public void setCreateBareMetal2InstanceWorkFlowElements(List<String> createBareMetal2InstanceWorkFlowElements) {
        this.createBareMetal2InstanceWorkFlowElements = createBareMetal2InstanceWorkFlowElements;
    }

    public void setStartBareMetal2InstanceWorkFlowElements(List<String> startBareMetal2InstanceWorkFlowElements) {
        this.startBareMetal2InstanceWorkFlowElements = startBareMetal2InstanceWorkFlowElements;
    }

    public void setStopBareMetal2InstanceWorkFlowElements(List<String> stopBareMetal2InstanceWorkFlowElements) {
        this.stopBareMetal2InstanceWorkFlowElements = stopBareMetal2InstanceWorkFlowElements;
    }

    public void setRebootBareMetal2InstanceWorkFlowElements(List<String> rebootBareMetal2InstanceWorkFlowElements) {
        this.rebootBareMetal2InstanceWorkFlowElements = rebootBareMetal2InstanceWorkFlowElements;
    }

    public void setDestroyBareMetal2InstanceWorkFlowElements(List<String> destroyBareMetal2InstanceWorkFlowElements) {
        this.destroyBareMetal2InstanceWorkFlowElements = destroyBareMetal2InstanceWorkFlowElements;
    }

    public void setExpungeBareMetal2InstanceWorkFlowElements(List<String> expungeBareMetal2InstanceWorkFlowElements) {
        this.expungeBareMetal2InstanceWorkFlowElements = expungeBareMetal2InstanceWorkFlowElements;
    }

    @Override
    public void afterVmSync(HostInventory host, Map<String, VmInstanceState> states, Set<String> vmsToSkipSetHostSide) {
        // Only hosts that are bare-metal gateways are handled; for any other host this hook
        // returns without changes.
        if (!dbf.isExist(host.getUuid(), BareMetal2GatewayVO.class)) {
            return;
        }

        // Every instance whose gateway is this host is added to vmsToSkipSetHostSide, whatever
        // states the sync reported for it.
        vmsToSkipSetHostSide.addAll(Q.New(BareMetal2InstanceVO.class)
                .eq(BareMetal2InstanceVO_.gatewayUuid, host.getUuid())
                .select(ResourceVO_.uuid)
                .listValues());
    }

    @Override
    public void afterChangeHostStatus(String hostUuid, HostStatus before, HostStatus next) {
        // The hook applies only to hosts that are bare-metal gateways.
        if (!dbf.isExist(hostUuid, BareMetal2GatewayVO.class)) {
            return;
        }

        // Only a change to Disconnected is acted on: all instances on that gateway are marked
        // Disconnected in one bulk update. Other transitions leave their status unchanged.
        if (next == HostStatus.Disconnected) {
            SQL.New(BareMetal2InstanceVO.class)
                    .eq(BareMetal2InstanceVO_.gatewayUuid, hostUuid)
                    .set(BareMetal2InstanceVO_.status, BareMetal2InstanceStatus.Disconnected)
                    .update();
        }
    }

    @Override
    public String getCapacityUnsupportedVmTypeString() {
        return "baremetal2";
    }

    @Override
    public void vmJustBeforeDeleteFromDb(VmInstanceInventory inv) {
        // A VM with no bare-metal record, or one with no chassis, gives null and releases nothing.
        String chassisUuid = Q.New(BareMetal2InstanceVO.class).eq(BareMetal2InstanceVO_.uuid, inv.getUuid())
                .select(BareMetal2InstanceVO_.chassisUuid).findValue();
        if (chassisUuid == null) {
            return;
        }

        // The chassis is released before the record is deleted, while its uuid can still be read.
        chassisMgr.releaseBareMetal2Chassis(Collections.singletonList(chassisUuid));
    }

    @Override
    public String getAdditionalVmState() {
        return "baremetal2";
    }

    @Override
    public List<Quota> reportQuota() {
        // Defines the baremetal2.num count quota. Creating an instance counts against it, and so
        // does changing the owner of a resource, but only when that resource is a VM of type
        // baremetal2.
        Quota quota = new Quota();
        quota.defineQuota(new BareMetal2NumQuotaDefinition());

        quota.addQuotaMessageChecker(new QuotaMessageHandler(APICreateBareMetal2InstanceMsg.class)
                .addCounterQuota("baremetal2.num"));

        // The condition queries VmInstanceVO by the target uuid, so owner changes for other
        // resource types and other VM types skip this counter.
        quota.addQuotaMessageChecker(new QuotaMessageHandler(APIChangeResourceOwnerMsg.class)
                .addCheckCondition(given -> Q.New(VmInstanceVO.class).eq(ResourceVO_.uuid, ((APIChangeResourceOwnerMsg) given).getResourceUuid()).eq(VmInstanceAO_.type, "baremetal2").isExists())
                .addCounterQuota("baremetal2.num"));

        return CollectionDSL.list(quota);
    }

    @Override
    public String getVmTypeNeedApplyNetworkService() {
        return "baremetal2";
    }

}
