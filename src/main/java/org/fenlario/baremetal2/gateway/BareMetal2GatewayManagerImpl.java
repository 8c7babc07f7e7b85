/*
 * Allocates gateway hosts for baremetal2 instances and plugs baremetal2 rules into several
 * platform extension points. Allocation requests are queued under one sync signature; each
 * resolves an allocator strategy by type, from the message spec or else the global config, and
 * either replies with every candidate (dry run) or allocates one gateway and records its uuid on
 * the instance row. Strategy factories come from plugin extensions registered in start(), so
 * allocation fails until start has run. The class also forwards default-L3 changes to the
 * instance's gateway host, validates a boot-params system tag against the cluster hypervisor type,
 * skips flat network and DNS service for baremetal2, and keeps other VM types off baremetal2
 * hosts.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.BareMetal2GlobalConfig;
import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.gateway.allocator.APIGetBareMetal2GatewayAllocatorStrategiesMsg;
import org.fenlario.baremetal2.gateway.allocator.APIGetBareMetal2GatewayAllocatorStrategiesReply;
import org.fenlario.baremetal2.gateway.allocator.AllocateBareMetal2GatewayDryRunReply;
import org.fenlario.baremetal2.gateway.allocator.AllocateBareMetal2GatewayMsg;
import org.fenlario.baremetal2.gateway.allocator.AllocateBareMetal2GatewayReply;
import org.fenlario.baremetal2.gateway.allocator.BareMetal2GatewayAllocatorSpec;
import org.fenlario.baremetal2.gateway.allocator.BareMetal2GatewayAllocatorStrategy;
import org.fenlario.baremetal2.gateway.allocator.BareMetal2GatewayAllocatorStrategyFactory;
import org.fenlario.baremetal2.gateway.allocator.BareMetal2GatewayAllocatorStrategyType;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO_;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.allocator.HostAllocatorFilterExtensionPoint;
import org.fenlario.header.allocator.HostAllocatorSpec;
import org.fenlario.header.cluster.ClusterAO_;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.tag.SystemTagValidator;
import org.fenlario.header.vm.VmDefaultL3NetworkChangedExtensionPoint;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.network.service.CentralizedDnsValidatorMethod;
import org.fenlario.network.service.SkipApplyDecentralizedDnsException;
import org.fenlario.network.service.flat.FlatNetworkServiceValidatorMethod;
import org.fenlario.network.service.flat.SkipApplyFlatNetworkServiceException;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2GatewayManagerImpl extends AbstractService implements BareMetal2GatewayManager, VmDefaultL3NetworkChangedExtensionPoint,
        HostAllocatorFilterExtensionPoint {
    static final CLogger logger = Utils.getLogger(BareMetal2GatewayManagerImpl.class);

    /**
     * Keyed by the strategy type's toString(); filled once by
     * populateGatewayAllocatorStrategyFactory() during start() and read on every allocation, so
     * the key form used for put and get must stay the same.
     */
    private final Map<String, BareMetal2GatewayAllocatorStrategyFactory> factories = Collections.synchronizedMap(new HashMap<>());

    @Autowired
    protected CloudBus bus;
    @Autowired
    protected DatabaseFacade dbf;

    @Autowired
    protected ThreadFacade thdf;
    @Autowired
    protected PluginRegistry pluginRgty;


    @Override
    public void handleMessage(Message msg) {
        // API messages and internal bus messages go to separate dispatchers; anything neither
        // recognises is handed to bus.dealWithUnknownMessage.
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    private void handleApiMessage(APIMessage msg) {
        if (msg instanceof APIGetBareMetal2GatewayAllocatorStrategiesMsg) {
            handle((APIGetBareMetal2GatewayAllocatorStrategiesMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * Reports only the type names the strategy type exposes; it does not check whether a factory
     * is registered for each name.
     */
    private void handle(APIGetBareMetal2GatewayAllocatorStrategiesMsg msg) {
        APIGetBareMetal2GatewayAllocatorStrategiesReply reply = new APIGetBareMetal2GatewayAllocatorStrategiesReply();
        reply.setGatewayAllocatorStrategies(BareMetal2GatewayAllocatorStrategyType.getAllExposedTypeNames());
        bus.reply(msg, reply);
    }

    private void handleLocalMessage(Message msg) {
        if (msg instanceof AllocateBareMetal2GatewayMsg) {
            handle((AllocateBareMetal2GatewayMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handle(final AllocateBareMetal2GatewayMsg msg) {
        // Every allocation uses the same sync signature, so all of them queue in one chain instead
        // of running against the same gateway state at once.
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return "baremetal2-gateway-allocator";
            }

            @Override
            public void run(SyncTaskChain chain) {
                // Both outcomes call chain.next(); without it in fail() one failed allocation
                // would leave every later request stuck in the queue.
                doHandleAllocateBareMetal2Gateway(msg, new Completion(chain) {
                    @Override
                    public void success() {
                        chain.next();
                    }

                    @Override
                    public void fail(ErrorCode errorCode) {
                        chain.next();
                    }
                });
            }

            @Override
            public String getName() {
                return "allocate-baremetal2-gateway-for-instance-" + msg.getBareMetal2InstanceUuid();
            }
        });
    }

    private void doHandleAllocateBareMetal2Gateway(AllocateBareMetal2GatewayMsg msg, Completion completion) {
        AllocateBareMetal2GatewayReply reply = new AllocateBareMetal2GatewayReply();

        // The spec carries the instance uuid and an optional strategy name; a null name falls back
        // to the global config value, so the message overrides the config only when it sets one.
        BareMetal2GatewayAllocatorSpec spec = BareMetal2GatewayAllocatorSpec.fromAllocationMsg(msg);
        String allocatorStrategy = spec.getAllocatorStrategy();

        if (allocatorStrategy == null) {
            allocatorStrategy = BareMetal2GlobalConfig.BAREMETAL2_GATEWAY_ALLOCATOR_STRATEGY.value();
        }

        // An unregistered type makes the lookup throw CloudRuntimeException here, before either
        // branch below, so no reply is sent from this method in that case.
        BareMetal2GatewayAllocatorStrategyFactory factory = getGatewayAllocatorStrategyFactory(BareMetal2GatewayAllocatorStrategyType.valueOf(allocatorStrategy));
        logger.debug("found baremetal2 gateway allocator strategy factory: " + factory.getClass().getSimpleName());

        BareMetal2GatewayAllocatorStrategy strategy = factory.getBareMetal2GatewayAllocatorStrategy();

        // A dry run only lists candidates and never writes the instance row, so it can be repeated
        // without changing which gateway an instance has.
        if (msg.isDryRun()) {
            AllocateBareMetal2GatewayDryRunReply dryRunReply = new AllocateBareMetal2GatewayDryRunReply();

            strategy.getAllCandidates(spec, new ReturnValueCompletion<List<BareMetal2GatewayInventory>>(completion) {
                @Override
                public void success(List<BareMetal2GatewayInventory> candidates) {
                    dryRunReply.setGatewayCandidates(candidates);
                    bus.reply(msg, dryRunReply);
                    completion.success();
                }

                @Override
                public void fail(ErrorCode errorCode) {
                    dryRunReply.setError(errorCode);
                    bus.reply(msg, dryRunReply);
                    completion.fail(errorCode);
                }
            });
        } else {
            strategy.allocate(spec, new ReturnValueCompletion<BareMetal2GatewayInventory>(msg) {
                @Override
                public void success(BareMetal2GatewayInventory gateway) {
                    // The gateway uuid is stored on the instance before replying;
                    // vmDefaultL3NetworkChanged relies on this column and does nothing while it is
                    // null.
                    SQL.New(BareMetal2InstanceVO.class)
                            .eq(ResourceVO_.uuid, spec.getBareMetal2InstanceUuid())
                            .set(BareMetal2InstanceVO_.gatewayUuid, gateway.getUuid())
                            .update();

                    reply.setGateway(gateway);
                    bus.reply(msg, reply);
                    completion.success();
                }

                @Override
                public void fail(ErrorCode errorCode) {
                    // The same reply type carries the error, so the sender always gets exactly one
                    // reply per request, success or not.
                    reply.setError(errorCode);
                    bus.reply(msg, reply);
                    completion.fail(errorCode);
                }
            });
        }
    }

    /**
     * Looks up by toString() to match the keys written at registration; a miss is a configuration
     * error, not a per-request one.
     */
    private BareMetal2GatewayAllocatorStrategyFactory getGatewayAllocatorStrategyFactory(BareMetal2GatewayAllocatorStrategyType type) {
        BareMetal2GatewayAllocatorStrategyFactory factory = factories.get(type.toString());

        if (factory == null) {
            throw new CloudRuntimeException(String.format("unable to find BareMetal2GatewayAllocatorStrategyFactory with type[%s]", type));
        }

        return factory;
    }


    /**
     * Registers each plugin-supplied factory under its strategy type; two factories claiming one
     * type throw, which makes start() fail instead of silently keeping one of them.
     */
    private void populateGatewayAllocatorStrategyFactory() {
        for (BareMetal2GatewayAllocatorStrategyFactory factory : pluginRgty.getExtensionList(BareMetal2GatewayAllocatorStrategyFactory.class)) {
            BareMetal2GatewayAllocatorStrategyFactory old = factories.get(factory.getBareMetal2GatewayAllocatorStrategyType().toString());
            if (old != null) {
                throw new CloudRuntimeException(String.format("duplicate BareMetal2GatewayAllocatorStrategyFactory[%s, %s] of type[%s]",
                        old.getClass().getName(), factory.getClass().getName(), factory.getBareMetal2GatewayAllocatorStrategyType()));
            }

            factories.put(factory.getBareMetal2GatewayAllocatorStrategyType().toString(), factory);
        }
    }

    @Override
    public void vmDefaultL3NetworkChanged(VmInstanceInventory vm, String oldDefaultL3Uuid, String newDefaultL3Uuid) {
        // Only instances that have a baremetal2 row and an assigned gateway are handled; other
        // VMs, or ones not yet allocated, return without sending anything.
        BareMetal2InstanceVO bm = dbf.findByUuid(vm.getUuid(), BareMetal2InstanceVO.class);
        if (bm == null || bm.getGatewayUuid() == null) {
            return;
        }

        // change default network for bm
        ChangeBareMetal2InstanceDefaultNetworkMsg msg = new ChangeBareMetal2InstanceDefaultNetworkMsg();
        msg.setGatewayUuid(bm.getGatewayUuid());
        msg.setInstanceUuid(vm.getUuid());
        msg.setOldDefaultL3Uuid(oldDefaultL3Uuid);
        msg.setNewDefaultL3Uuid(newDefaultL3Uuid);
        // The message is routed to the host service owning the gateway uuid, so the gateway host
        // applies the change.
        bus.makeTargetServiceIdByResourceUuid(msg, "host", bm.getGatewayUuid());
        // The send is asynchronous and the reply is only logged, so the caller of this extension
        // point never learns whether the change succeeded.
        bus.send(msg, new CloudBusCallBack(null) {
            @Override
            public void run(MessageReply reply) {
                if (reply.isSuccess()) {
                    logger.debug(String.format("changed default network of baremetal2 instance[uuid:%s] from %s to %s", vm.getUuid(), oldDefaultL3Uuid, newDefaultL3Uuid));
                } else {
                    logger.error(String.format("failed to change default network of baremetal2 instance[uuid:%s] from %s to %s: %s",
                            vm.getUuid(), oldDefaultL3Uuid, newDefaultL3Uuid, reply.getError()));
                }
            }
        });
    }

    /**
     * Local service id under which this manager receives both the API and the allocation messages
     * handled above.
     */
    public String getId() {
        return bus.makeLocalServiceId("baremetal2.gateway");
    }

    @Override
    public boolean start() {
        // Factories must be populated before any allocation arrives, since
        // getGatewayAllocatorStrategyFactory has no lazy fallback.
        populateGatewayAllocatorStrategyFactory();
        prepareSystemTags();

        return true;
    }

    private void prepareSystemTags() {
        // The extra-boot-params tag is accepted only on a cluster whose hypervisor type is
        // "baremetal2"; a uuid with no matching cluster yields null and is rejected the same way.
        BareMetal2SystemTags.EXTRA_BOOT_PARAMS.installValidator(new SystemTagValidator() {
            @Override
            public void validateSystemTag(String resourceUuid, Class resourceType, String systemTag) {
                String clusterHypervisorType = Q.New(ClusterVO.class).select(ClusterAO_.hypervisorType)
                        .eq(ResourceVO_.uuid, resourceUuid).findValue();
                if (!"baremetal2".equals(clusterHypervisorType)) {
                    throw new OperationFailureException(Platform.argerr("cluster[%s] is not baremetal2 type", resourceUuid));
                }
            }
        });
    }

    /**
     * Nothing is torn down; registered factories stay in the map.
     */
    @Override
    public boolean stop() {
        return true;
    }

    @CentralizedDnsValidatorMethod
    static void centralizedDnsValidator(String vmUuid) {
        boolean is = Q.New(BareMetal2InstanceVO.class).eq(ResourceVO_.uuid, vmUuid).isExists();
        if (is) {
            throw new SkipApplyDecentralizedDnsException(Platform.inerr("bm2 gateway skip apply flat network service"));
        }
    }

    @FlatNetworkServiceValidatorMethod
    static void flatNetworkServiceValidator(String hostUuid) {
        if (hostUuid == null) {
            throw new OperationFailureException(Platform.inerr("cannot find host to apply flat network service"));
        }
        String hy = Q.New(HostVO.class).eq(ResourceVO_.uuid, hostUuid).select(HostAO_.hypervisorType).findValue();
        if (hy.equals("baremetal2")) {
            throw new SkipApplyFlatNetworkServiceException(Platform.inerr("bm2 gateway skip apply flat network service"));
        }
    }

    @Override
    public List<HostVO> filterHostCandidates(List<HostVO> candidates, HostAllocatorSpec spec) {
        if (spec.getVmInstance() == null) {
            return candidates;
        }

        if (spec.getVmInstance().getType() == null) {
            return candidates;
        }

        // only baremetal2 instances may be placed on baremetal2 gateways
        if (!"baremetal2".equals(spec.getVmInstance().getType())) {
            candidates.removeIf(h -> "baremetal2".equals(h.getHypervisorType()));
        }

        return candidates;
    }

    @Override
    public String filterErrorReason() {
        return "There is only baremetal2 gateway available, but dest resource is not baremetal2 instance";
    }
}
