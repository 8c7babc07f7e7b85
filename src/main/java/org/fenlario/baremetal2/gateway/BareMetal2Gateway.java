/*
 * Manages a baremetal2 gateway as a subclass of the KVM host, so any message it does not recognise
 * falls back to the KVM host handling. Each handler does one of three things: forwards work over
 * the cloud bus, posts a JSON command to the gateway agent or to an instance agent reached through
 * the gateway, or drives the chassis through the IPMI helper. Gateway agent URLs are fixed at
 * construction from the context base URL. Instance agent URLs are built per call from the
 * management IP and the instance uuid. Commands are assembled by buildBmInstance, buildVolume(s),
 * buildNic(s) and buildProvisionNetwork from database rows. Handlers that run in the host queue or
 * in a chain task must release it through their completion on every path.
 */
package org.fenlario.baremetal2.gateway;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.persistence.metamodel.SingularAttribute;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.util.UriComponentsBuilder;
import org.fenlario.baremetal2.BareMetal2Exception;
import org.fenlario.baremetal2.BareMetal2GlobalProperty;
import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.BareMetal2Utils;
import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO;
import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO_;
import org.fenlario.baremetal2.chassis.BareMetal2BondingVO;
import org.fenlario.baremetal2.chassis.BareMetal2BondingVO_;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisDiskVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisNicVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisNicVO_;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisHelper;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisInventory;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.AgentResponse;
import org.fenlario.baremetal2.instance.AttachProvisionNicToBondingMsg;
import org.fenlario.baremetal2.instance.AttachProvisionNicToBondingReply;
import org.fenlario.baremetal2.instance.BareMetal2InstanceConstant;
import org.fenlario.baremetal2.instance.BareMetal2InstanceCreateProvisionConfigurationsFlow;
import org.fenlario.baremetal2.instance.BareMetal2InstanceProvisionNicVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceProvisionNicVO_;
import org.fenlario.baremetal2.instance.BareMetal2InstanceSpec;
import org.fenlario.baremetal2.instance.BareMetal2InstanceStatus;
import org.fenlario.baremetal2.instance.BareMetal2AgentVersionComparer;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.ChangeInstancePasswordThroughGatewayMsg;
import org.fenlario.baremetal2.instance.ChangeInstancePasswordThroughGatewayReply;
import org.fenlario.baremetal2.instance.CheckStaticProvisionIpInGatewayMsg;
import org.fenlario.baremetal2.instance.CheckStaticProvisionIpInGatewayReply;
import org.fenlario.baremetal2.instance.ConvertRootVolumeToChassisLocalDiskReply;
import org.fenlario.baremetal2.instance.ConvertVolumeToChassisLocalDiskMsg;
import org.fenlario.baremetal2.instance.CreateConsoleProxyInGatewayMsg;
import org.fenlario.baremetal2.instance.CreateConsoleProxyInGatewayReply;
import org.fenlario.baremetal2.instance.CreateProvisionConfigurationInGatewayMsg;
import org.fenlario.baremetal2.instance.CreateProvisionConfigurationInGatewayReply;
import org.fenlario.baremetal2.instance.DeleteProvisionConfigurationInGatewayMsg;
import org.fenlario.baremetal2.instance.DeleteProvisionConfigurationInGatewayReply;
import org.fenlario.baremetal2.instance.DestroyConvertVolumeConfigMsg;
import org.fenlario.baremetal2.instance.DestroyConvertVolumeConfigReply;
import org.fenlario.baremetal2.instance.DetachProvisionNicToBondingMsg;
import org.fenlario.baremetal2.instance.DetachProvisionNicToBondingReply;
import org.fenlario.baremetal2.instance.InspectBareMetal2ThroughGatewayMsg;
import org.fenlario.baremetal2.instance.InspectBareMetal2ThroughGatewayReply;
import org.fenlario.baremetal2.instance.PingBareMetal2InstanceThroughGatewayMsg;
import org.fenlario.baremetal2.instance.PingBareMetal2InstanceThroughGatewayReply;
import org.fenlario.baremetal2.instance.PrepareConvertVolumeConfigMsg;
import org.fenlario.baremetal2.instance.PrepareConvertVolumeConfigReply;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkClusterRefVO;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkClusterRefVO_;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkAllocateIpAddressMsg;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkInventory;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkVO;
import org.fenlario.core.CoreGlobalProperty;
import org.fenlario.core.Platform;
import org.fenlario.core.cascade.CascadeConstant;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.cloudbus.CloudBusListCallBack;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.NopeCompletion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowFinallyHandler;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.host.ChangeHostStateMsg;
import org.fenlario.header.host.CheckVmStateOnHypervisorMsg;
import org.fenlario.header.host.CheckVmStateOnHypervisorReply;
import org.fenlario.header.host.DetachNicFromVmOnHypervisorMsg;
import org.fenlario.header.host.DetachNicFromVmOnHypervisorReply;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostException;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.host.HostStateEvent;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.host.ReconnectHostMsg;
import org.fenlario.header.host.TakeSnapshotOnHypervisorMsg;
import org.fenlario.header.image.ImageAO_;
import org.fenlario.header.image.ImageVO;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.network.l2.BatchCheckNetworkPhysicalInterfaceMsg;
import org.fenlario.header.network.l2.BatchCheckNetworkPhysicalInterfaceReply;
import org.fenlario.header.network.l2.CheckNetworkPhysicalInterfaceMsg;
import org.fenlario.header.network.l2.CheckNetworkPhysicalInterfaceReply;
import org.fenlario.header.network.l2.L2VlanNetworkVO;
import org.fenlario.header.network.l2.L2VlanNetworkVO_;
import org.fenlario.header.network.l3.L3NetworkAO_;
import org.fenlario.header.network.l3.L3NetworkVO;
import org.fenlario.header.rest.JsonAsyncRESTCallback;
import org.fenlario.header.rest.RESTFacade;
import org.fenlario.header.storage.addon.primary.BaseVolumeInfo;
import org.fenlario.header.storage.addon.primary.ExternalPrimaryStorageVO;
import org.fenlario.header.storage.addon.primary.PrimaryStorageNodeSvc;
import org.fenlario.header.storage.primary.PrimaryStorageAO_;
import org.fenlario.header.storage.primary.PrimaryStorageVO;
import org.fenlario.header.vm.AttachVolumeToVmOnHypervisorMsg;
import org.fenlario.header.vm.AttachVolumeToVmOnHypervisorReply;
import org.fenlario.header.vm.DestroyVmOnHypervisorMsg;
import org.fenlario.header.vm.DestroyVmOnHypervisorReply;
import org.fenlario.header.vm.DetachVolumeFromVmOnHypervisorMsg;
import org.fenlario.header.vm.DetachVolumeFromVmOnHypervisorReply;
import org.fenlario.header.vm.StopVmOnHypervisorMsg;
import org.fenlario.header.vm.StopVmOnHypervisorReply;
import org.fenlario.header.vm.VmAttachNicOnHypervisorMsg;
import org.fenlario.header.vm.VmAttachNicOnHypervisorReply;
import org.fenlario.header.vm.VmInstanceAO_;
import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmInstanceVO;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.header.vm.VmNicVO_;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.header.volume.VolumeAO_;
import org.fenlario.header.volume.VolumeInventory;
import org.fenlario.header.volume.VolumeType;
import org.fenlario.header.volume.VolumeVO;
import org.fenlario.header.volume.block.BlockVolumeVO;
import org.fenlario.kvm.KVMAgentCommands;
import org.fenlario.kvm.KVMExtensionEmitter;
import org.fenlario.kvm.KVMHost;
import org.fenlario.kvm.KVMHostContext;
import org.fenlario.kvm.KVMHostFactory;
import org.fenlario.mevoco.ShareableVolumeVmInstanceRefVO;
import org.fenlario.mevoco.ShareableVolumeVmInstanceRefVO_;
import org.fenlario.storage.addon.primary.ExternalPrimaryStorageFactory;
import org.fenlario.storage.ceph.CephGlobalConfig;
import org.fenlario.storage.ceph.CephMonAO;
import org.fenlario.storage.ceph.CephSystemTags;
import org.fenlario.storage.ceph.MonStatus;
import org.fenlario.storage.ceph.primary.CephPrimaryStorageVO;
import org.fenlario.utils.DebugUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * The host row is held as BareMetal2GatewayVO in self. After operations that change it in the
 * database, self is reloaded, so inventories built later reflect the stored row. Handlers for
 * gateway-specific messages are picked by instanceof chains; anything unmatched reaches the KVM
 * host.
 */
public class BareMetal2Gateway extends KVMHost {
    static final CLogger logger = Utils.getLogger(BareMetal2Gateway.class);

    /**
     * Gateway agent endpoints. Each is built once in the constructor from the context base URL
     * plus a fixed agent path, and is never changed afterwards.
     */
    final String prepareProvisionNetworkPath;
    private final String destroyProvisionNetworkPath;
    final String prepareVolumeForInstancePath;
    final String destroyVolumeForInstancePath;
    private final String createProvisionCfgsForInstancePath;
    private final String deleteProvisionCfgsForInstancePath;
    private final String createConsoleProxyForInstancePath;
    final String getVolumeLunIdPath;
    final String prepareVolumeConvertConfigPath;
    private final String destroyVolumeConvertConfigPath;
    final String GetAccessPathInfoPath;
    private final String CheckStaticProvisionIpPath;

    @Autowired
    protected RESTFacade restf;
    @Autowired
    protected ThreadFacade thdf;
    @Autowired
    protected KVMExtensionEmitter extEmitter;
    @Autowired
    protected BareMetal2IpmiChassisHelper chassisHelper;
    @Autowired
    protected BareMetal2GatewayExtensionPointEmitter gatewayExtpEmitter;
    @Autowired
    ExternalPrimaryStorageFactory extPsFactory;

    /**
     * The typed view of the host row passed to the constructor. Handlers reassign it from
     * dbf.reload or dbf.updateAndRefresh after a change, so getSelfInventory and the extension
     * points see current values.
     */
    BareMetal2GatewayVO self;

    /**
     * Injects the KVMHostFactory bean qualified as BareMetal2GatewayFactory into the inherited
     * factory field, choosing it among other KVMHostFactory beans.
     */
    @Autowired
    @Qualifier("BareMetal2GatewayFactory")
    public void set(KVMHostFactory factory) {
        this.factory = factory;
    }

    /**
     * Every endpoint starts from a fresh builder, because UriComponentsBuilder.path appends to
     * whatever path the builder already holds; reusing one builder would chain all the agent paths
     * into a single URL. The result of each is the base URL with exactly one agent path appended.
     */
    public BareMetal2Gateway(BareMetal2GatewayVO self, KVMHostContext context) {
        super(self, context);
        this.self = self;
        String baseUrl = context.getBaseUrl();
        // UriComponentsBuilder.fromHttpUrl accepts only an http or https URL and throws
        // IllegalArgumentException for anything else, so a malformed base URL fails the
        // construction of the gateway object.
        UriComponentsBuilder ub = UriComponentsBuilder.fromHttpUrl(baseUrl);
        ub.path("/baremetal_gateway_agent/v2/provision_network/prepare");
        this.prepareProvisionNetworkPath = ub.build().toUriString();

        ub = UriComponentsBuilder.fromHttpUrl(baseUrl);
        ub.path("/baremetal_gateway_agent/v2/provision_network/destroy");
        this.destroyProvisionNetworkPath = ub.build().toUriString();

        ub = UriComponentsBuilder.fromHttpUrl(baseUrl);
        ub.path("/baremetal_gateway_agent/v2/instance/configurations/create");
        this.createProvisionCfgsForInstancePath = ub.build().toUriString();

        ub = UriComponentsBuilder.fromHttpUrl(baseUrl);
        ub.path("/baremetal_gateway_agent/v2/instance/configurations/delete");
        this.deleteProvisionCfgsForInstancePath = ub.build().toUriString();

        ub = UriComponentsBuilder.fromHttpUrl(baseUrl);
        ub.path("/baremetal_gateway_agent/v2/instance/console");
        this.createConsoleProxyForInstancePath = ub.build().toUriString();

        ub = UriComponentsBuilder.fromHttpUrl(baseUrl);
        ub.path("/baremetal_gateway_agent/v2/instance/volume/prepare");
        this.prepareVolumeForInstancePath = ub.build().toUriString();

        ub = UriComponentsBuilder.fromHttpUrl(baseUrl);
        ub.path("/baremetal_gateway_agent/v2/instance/volume/destroy");
        this.destroyVolumeForInstancePath = ub.build().toUriString();

        ub = UriComponentsBuilder.fromHttpUrl(baseUrl);
        ub.path("/baremetal_gateway_agent/v2/instance/volume/lunId");
        this.getVolumeLunIdPath = ub.build().toUriString();

        ub = UriComponentsBuilder.fromHttpUrl(baseUrl);
        ub.path("/baremetal_gateway_agent/v2/instance/volume/convert/prepare");
        this.prepareVolumeConvertConfigPath = ub.build().toUriString();

        ub = UriComponentsBuilder.fromHttpUrl(baseUrl);
        ub.path("/baremetal_gateway_agent/v2/instance/volume/convert/destroy");
        this.destroyVolumeConvertConfigPath = ub.build().toUriString();

        ub = UriComponentsBuilder.fromHttpUrl(baseUrl);
        ub.path("/baremetal_gateway_agent/v2/instance/volume/access/path/info/get");
        this.GetAccessPathInfoPath = ub.build().toUriString();

        ub = UriComponentsBuilder.fromHttpUrl(baseUrl);
        ub.path("/baremetal_gateway_agent/v2/instance/provision_ip/check");
        this.CheckStaticProvisionIpPath = ub.build().toUriString();
    }

    final String buildBmInstanceAgentUrl(String subPath, String uuid) {
        UriComponentsBuilder ub = UriComponentsBuilder.newInstance();
        ub.scheme(BareMetal2GlobalProperty.BM_AGENT_URL_SCHEME);
        if (CoreGlobalProperty.UNIT_TEST_ON) {
            ub.host("localhost");
        } else {
            ub.host(self.getManagementIp());
        }

        ub.port(CoreGlobalProperty.HTTP_CONSOLE_PROXY_PORT);
        // An empty root path property adds nothing, so the sub path follows the port directly.
        if (!"".equals(BareMetal2GlobalProperty.BM_AGENT_URL_ROOT_PATH)) {
            ub.path(BareMetal2GlobalProperty.BM_AGENT_URL_ROOT_PATH);
        }
        // the ".*" placeholder in the sub path stands for the instance uuid
        subPath = subPath.replace(".*", uuid);
        ub.path(subPath);
        return ub.build().toUriString();
    }

    @Override
    public BareMetal2GatewayInventory getSelfInventory() {
        return BareMetal2GatewayInventory.valueOf(self);
    }

    /**
     * Seven gateway API messages are handled here; any other API message goes to the KVM host
     * handling.
     */
    @Override
    public void handleApiMessage(APIMessage msg) {
        if (msg instanceof APIAttachBareMetal2GatewayToClusterMsg) {
            handle((APIAttachBareMetal2GatewayToClusterMsg) msg);
        } else if (msg instanceof APIDetachBareMetal2GatewayFromClusterMsg) {
            handle((APIDetachBareMetal2GatewayFromClusterMsg) msg);
        } else if (msg instanceof APIUpdateBareMetal2GatewayMsg) {
            handle((APIUpdateBareMetal2GatewayMsg) msg);
        } else if (msg instanceof APIDeleteBareMetal2GatewayMsg) {
            handle((APIDeleteBareMetal2GatewayMsg) msg);
        } else if (msg instanceof APIChangeBareMetal2GatewayStateMsg) {
            handle((APIChangeBareMetal2GatewayStateMsg) msg);
        } else if (msg instanceof APIReconnectBareMetal2GatewayMsg) {
            handle((APIReconnectBareMetal2GatewayMsg) msg);
        } else if (msg instanceof APIChangeBareMetal2GatewayClusterMsg) {
            handle((APIChangeBareMetal2GatewayClusterMsg) msg);
        } else {
            super.handleApiMessage(msg);
        }
    }

    /**
     * Local messages routed to this gateway. How their handlers are ordered differs. Some run in
     * the host queue, and some in chain tasks keyed by a sync signature. The rest run at once,
     * with no ordering against other messages.
     */
    @Override
    public void handleLocalMessage(Message msg) {
        if (msg instanceof PrepareProvisionNetworkInGatewayMsg) {
            handle((PrepareProvisionNetworkInGatewayMsg) msg);
        } else if (msg instanceof DestroyProvisionNetworkInGatewayMsg) {
            handle((DestroyProvisionNetworkInGatewayMsg) msg);
        } else if (msg instanceof CreateProvisionConfigurationInGatewayMsg) {
            handle((CreateProvisionConfigurationInGatewayMsg) msg);
        } else if (msg instanceof DeleteProvisionConfigurationInGatewayMsg) {
            handle((DeleteProvisionConfigurationInGatewayMsg) msg);
        } else if (msg instanceof CreateConsoleProxyInGatewayMsg) {
            handle((CreateConsoleProxyInGatewayMsg) msg);
        } else if (msg instanceof AttachBareMetal2GatewayToClusterMsg) {
            handle((AttachBareMetal2GatewayToClusterMsg) msg);
        } else if (msg instanceof DetachBareMetal2GatewayFromClusterMsg) {
            handle((DetachBareMetal2GatewayFromClusterMsg) msg);
        } else if (msg instanceof ChangeBareMetal2InstanceDefaultNetworkMsg) {
            handle((ChangeBareMetal2InstanceDefaultNetworkMsg) msg);
        } else if (msg instanceof PingBareMetal2InstanceThroughGatewayMsg) {
            handle((PingBareMetal2InstanceThroughGatewayMsg) msg);
        } else if (msg instanceof ChangeInstancePasswordThroughGatewayMsg) {
            handle((ChangeInstancePasswordThroughGatewayMsg) msg);
        } else if (msg instanceof CheckNetworkPhysicalInterfaceMsg) {
            handle((CheckNetworkPhysicalInterfaceMsg) msg);
        } else if (msg instanceof BatchCheckNetworkPhysicalInterfaceMsg) {
            handle((BatchCheckNetworkPhysicalInterfaceMsg) msg);
        } else if (msg instanceof ConvertVolumeToChassisLocalDiskMsg) {
            handle((ConvertVolumeToChassisLocalDiskMsg) msg);
        } else if (msg instanceof PrepareConvertVolumeConfigMsg) {
            handle((PrepareConvertVolumeConfigMsg) msg);
        } else if (msg instanceof DestroyConvertVolumeConfigMsg) {
            handle((DestroyConvertVolumeConfigMsg) msg);
        } else if (msg instanceof AttachProvisionNicToBondingMsg) {
            handle((AttachProvisionNicToBondingMsg) msg);
        } else if (msg instanceof DetachProvisionNicToBondingMsg) {
            handle((DetachProvisionNicToBondingMsg) msg);
        } else if (msg instanceof InspectBareMetal2ThroughGatewayMsg) {
            handle((InspectBareMetal2ThroughGatewayMsg) msg);
        } else if (msg instanceof CheckStaticProvisionIpInGatewayMsg) {
            handle((CheckStaticProvisionIpInGatewayMsg) msg);
        } else {
            super.handleLocalMessage(msg);
        }
    }

    /**
     * Asks the gateway agent whether the requested static provision IP can be used. The command
     * carries the requested IP and this gateway's own provision IP. On an agent success the extra
     * field of the response becomes reply.available; on a reported failure the agent error becomes
     * an operr.
     */
    private void handle(CheckStaticProvisionIpInGatewayMsg msg) {
        checkStatus();
        CheckStaticProvisionIpInGatewayReply reply  = new CheckStaticProvisionIpInGatewayReply();

        BareMetal2GatewayCommands.CheckStaticProvisionIpCmd cmd = new BareMetal2GatewayCommands.CheckStaticProvisionIpCmd();
        // The gateway's provision nic row shares the gateway's uuid. When the gateway has no
        // provision IP yet, the value is null and the command goes out with a null gateway IP.
        String gatewayProvisionIp = Q.New(BareMetal2GatewayProvisionNicVO.class)
                .select(BareMetal2GatewayProvisionNicVO_.ip)
                .eq(BareMetal2GatewayProvisionNicVO_.uuid, self.getUuid())
                .findValue();
        cmd.setProvisionIp(msg.getProvisionIp());
        cmd.setGatewayIp(gatewayProvisionIp);
        cmd.setGatewayUuid(msg.getGatewayUuid());

        // Bounded by BM_AGENT_TIMEOUT_IN_SECONDS. Both the fail and the success callbacks reply
        // exactly once.
        restf.asyncJsonPost(CheckStaticProvisionIpPath, cmd, new JsonAsyncRESTCallback<AgentResponse>(reply) {
            @Override
            public void fail(ErrorCode err) {
                reply.setError(err);
                BareMetal2Gateway.this.bus.reply(msg, reply);
            }

            @Override
            public void success(AgentResponse returnValue) {
                if (!returnValue.isSuccess()) {
                    reply.setError(Platform.operr(returnValue.getError()));
                }else {
                    reply.setAvailable(returnValue.getExtra());
                }
                BareMetal2Gateway.this.bus.reply(msg, reply);
            }

            @Override
            public Class<AgentResponse> getReturnClass() {
                return AgentResponse.class;
            }
        }, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
    }

    /**
     * Inspects a chassis through its instance agent. The gateway in the message leads to its
     * cluster, and the cluster to its provision network, whose DHCP range start IP is sent in the
     * provision network field. The command also carries the chassis IPMI address and port. On
     * success the reply gets the disk count, whether bonding works without the provision nic, and
     * the chassis IPMI address.
     */
    private void handle(InspectBareMetal2ThroughGatewayMsg msg) {
        checkStatus();
        InspectBareMetal2ThroughGatewayReply reply = new InspectBareMetal2ThroughGatewayReply();
        BareMetal2InstanceVO instanceVO = dbf.findByUuid(msg.getInstanceUuid(), BareMetal2InstanceVO.class);
        // Each lookup takes a single value from a ref table. The gateway's first cluster ref gives
        // the cluster, and the cluster's provision network ref gives the network.
        String clusterUuid = Q.New(BareMetal2GatewayClusterRefVO.class)
                .select(BareMetal2GatewayClusterRefVO_.clusterUuid)
                .eq(BareMetal2GatewayClusterRefVO_.gatewayUuid, msg.getGatewayUuid())
                .findValue();
        String networkUuid = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                .select(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid)
                .eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, clusterUuid)
                .findValue();
        BareMetal2ProvisionNetworkVO networkVO = dbf.findByUuid(networkUuid, BareMetal2ProvisionNetworkVO.class);
        BareMetal2IpmiChassisVO chassisVO = dbf.findByUuid(instanceVO.getChassisUuid(), BareMetal2IpmiChassisVO.class);
        BareMetal2GatewayCommands.InspectBareMetal2ByInstanceCmd cmd = new BareMetal2GatewayCommands.InspectBareMetal2ByInstanceCmd();
        // The DHCP range start IP, not the network uuid, is what the agent receives as the
        // provision network.
        cmd.setProvisionNetwork(networkVO.getDhcpRangeStartIp());
        cmd.setIpmiAddress(chassisVO.getIpmiAddress());
        cmd.setIpmiPort(chassisVO.getIpmiPort());
        cmd.setGatewayUuid(msg.getGatewayUuid());

        // The instance uuid fills the .* placeholder, so the request reaches that instance's agent
        // through this gateway's console proxy port.
        String path = this.buildBmInstanceAgentUrl("/baremetal_instance_agent/v2/.*/inspect", msg.getInstanceUuid());
        restf.asyncJsonPost(path, cmd, new JsonAsyncRESTCallback<AgentResponse>(reply) {
            @Override
            public void fail(ErrorCode err) {
                reply.setError(err);
                BareMetal2Gateway.this.bus.reply(msg, reply);
            }


            @Override
            public void success(AgentResponse returnValue) {
                if (!returnValue.isSuccess()) {
                    reply.setError(Platform.operr(returnValue.getError()));
                }else {
                    // These three values are set only when the agent reports success; a failed
                    // reply carries just the error.
                    reply.setDiskCount(returnValue.getNumOfDisk());
                    reply.setBondingSupport(returnValue.isBondingSupportWithoutProvisionNic());
                    reply.setChassisAddress(chassisVO.getIpmiAddress());
                }

                BareMetal2Gateway.this.bus.reply(msg, reply);
            }

            @Override
            public Class<AgentResponse> getReturnClass() {
                return AgentResponse.class;
            }
        }, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
    }

    /**
     * Replies success without inspecting the interface. attachHook sends this message to the
     * gateway's host service, so when this handler receives it the DHCP interface check passes
     * whatever interface is named.
     */
    protected void handle(CheckNetworkPhysicalInterfaceMsg msg) {
        logger.info(String.format("Baremetal2 Gateway[%s] skip check %s physical interface", msg.getHostUuid(), msg.getPhysicalInterface()));
        CheckNetworkPhysicalInterfaceReply reply = new CheckNetworkPhysicalInterfaceReply();
        bus.reply(msg, reply);
    }

    /**
     * Removes the root volume conversion setup from the gateway agent. The command names the
     * instance and its root volume, and carries the storage gateway IP from the message. When that
     * IP is null, buildBmInstance uses the instance's gateway provision IP. Every path replies
     * once and calls completion.done once, which releases the chain task queued in
     * handle(DestroyConvertVolumeConfigMsg).
     */
    protected void destroyVolumeConvertConfig(DestroyConvertVolumeConfigMsg msg, NoErrorCompletion completion) {
        checkStatus();
        DestroyConvertVolumeConfigReply reply = new DestroyConvertVolumeConfigReply();

        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getInstanceUuid(), BareMetal2InstanceVO.class);
        BareMetal2GatewayCommands.DestroyConvertVolumeConfigCmd cmd = new BareMetal2GatewayCommands.DestroyConvertVolumeConfigCmd();

        // The root volume is taken from the instance row, not from the message, so teardown always
        // targets the volume that was prepared for conversion.
        cmd.setBmInstance(buildBmInstance(msg.getInstanceUuid(), msg.getStorageGatewayIpAddress()));
        cmd.setVolume(buildVolume(bm.getRootVolumeUuid(), bm.getUuid()));
        cmd.setGatewayUuid(msg.getGatewayUuid());

        // A missing provision MAC means no provision nic row for the instance. The agent call is
        // skipped and the reply carries an error, but the completion is still released.
        if (cmd.getBmInstance().getProvisionMac() == null) {
            reply.setError(Platform.operr("no provision nic found for baremetal2 instance[uuid:%s]",
                    msg.getInstanceUuid()));
            bus.reply(msg, reply);
            completion.done();
            return;
        }

        // Posted without the BM agent timeout argument that the instance agent calls pass.
        restf.asyncJsonPost(this.destroyVolumeConvertConfigPath, cmd, new JsonAsyncRESTCallback<AgentResponse>(reply) {
            @Override
            public void fail(ErrorCode err) {
                reply.setError(err);
                bus.reply(msg, reply);
                completion.done();
            }

            @Override
            public void success(AgentResponse ret) {
                if (!ret.isSuccess()) {
                    reply.setError(Platform.operr(ret.getError()));
                }

                bus.reply(msg, reply);
                completion.done();
            }

            @Override
            public Class<AgentResponse> getReturnClass() {
                return AgentResponse.class;
            }
        });
    }

    /**
     * Tells the instance agent to detach the bonded provision nic. The instance must be Connected;
     * otherwise the call is refused with an error before anything is sent. The provision nic row
     * uses the instance uuid as its own uuid, which is why the instance uuid is passed to
     * buildProvisionNic and used as provisionNicUuid in the ref query below.
     */
    protected void handle(DetachProvisionNicToBondingMsg msg) {
        DetachProvisionNicToBondingReply reply = new DetachProvisionNicToBondingReply();
        final BareMetal2InstanceVO bm = dbf.findByUuid(msg.getInstanceUuid(), BareMetal2InstanceVO.class);
        // Refused before the agent is contacted, so the bond rows in the database are not touched.
        if (bm.getStatus() != BareMetal2InstanceStatus.Connected) {
            reply.setError(Platform.operr("baremetal2 instance[uuid:%s] is not connected, cannot detach provision nic from bonding",
                    bm.getUuid()));
            bus.reply(msg, reply);

            return;
        }
        BareMetal2GatewayCommands.DetachNicFromInstanceCmd cmd = new BareMetal2GatewayCommands.DetachNicFromInstanceCmd();
        // buildProvisionNic returns null when the provision nic is not in a bond, and in that case
        // the command goes out without a nic.
        cmd.setBmInstance(buildBmInstance(bm.getUuid()));
        cmd.setNic(buildProvisionNic(msg.getInstanceUuid()));
        cmd.setGatewayUuid(msg.getGatewayUuid());

        final String path = buildBmInstanceAgentUrl("/baremetal_instance_agent/v2/.*/nic/detach", msg.getInstanceUuid());
        restf.asyncJsonPost(path, cmd, new JsonAsyncRESTCallback<AgentResponse>(reply) {
            @Override
            public void fail(ErrorCode err) {
                reply.setError(err);
                bus.reply(msg, reply);
            }

            @Override
            public void success(AgentResponse ret) {
                if (!ret.isSuccess()) {
                    reply.setError(Platform.operr(ret.getError()));
                } else {
                    // the bonding of the provision nic goes, and its nic refs with it
                    BareMetal2BondingNicRefVO ref = Q.New(BareMetal2BondingNicRefVO.class).eq(BareMetal2BondingNicRefVO_.provisionNicUuid, msg.getInstanceUuid()).find();
                    // With no ref there is no bond to remove, and the reply still succeeds.
                    if (ref != null) {
                        dbf.removeByPrimaryKey(ref.getBondingUuid(), BareMetal2BondingVO.class);
                    }
                }
                bus.reply(msg, reply);
            }

            @Override
            public Class<AgentResponse> getReturnClass() {
                return AgentResponse.class;
            }
        }, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
    }

    /**
     * The attaching counterpart of the detach handler above. It requires a Connected instance and
     * sends the provision nic as buildProvisionNic describes it from its bond. On success nothing
     * is written to the database.
     */
    protected void handle(AttachProvisionNicToBondingMsg msg) {
        AttachProvisionNicToBondingReply reply = new AttachProvisionNicToBondingReply();
        final BareMetal2InstanceVO bm = dbf.findByUuid(msg.getInstanceUuid(), BareMetal2InstanceVO.class);
        if (bm.getStatus() != BareMetal2InstanceStatus.Connected) {
            reply.setError(Platform.operr("baremetal2 instance[uuid:%s] not connected, cannot attach provision nic to bond",
                    msg.getInstanceUuid()));
            bus.reply(msg, reply);

            return;
        }
        BareMetal2GatewayCommands.AttachNicToInstanceCmd cmd = new BareMetal2GatewayCommands.AttachNicToInstanceCmd();
        cmd.setBmInstance(buildBmInstance(msg.getInstanceUuid()));
        cmd.setNic(buildProvisionNic(msg.getInstanceUuid()));
        // Unlike the detach handler, it sends this gateway's own uuid rather than the one carried
        // by the message.
        cmd.setGatewayUuid(self.getUuid());

        final String path = buildBmInstanceAgentUrl("/baremetal_instance_agent/v2/.*/nic/attach", msg.getInstanceUuid());
        restf.asyncJsonPost(path, cmd, new JsonAsyncRESTCallback<AgentResponse>(reply) {
            @Override
            public void fail(ErrorCode err) {
                reply.setError(err);
                bus.reply(msg, reply);
            }

            @Override
            public void success(AgentResponse ret) {
                if (!ret.isSuccess()) {
                    reply.setError(Platform.operr(ret.getError()));
                }

                bus.reply(msg, reply);
            }

            @Override
            public Class<AgentResponse> getReturnClass() {
                return AgentResponse.class;
            }
        }, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
    }

    /**
     * Serialises conversion teardown per gateway: tasks with the same sync signature run one after
     * another. chain.next is reached only from the completion of destroyVolumeConvertConfig, so
     * the next teardown on this gateway waits until the agent has answered or the request was
     * refused.
     */
    protected void handle(DestroyConvertVolumeConfigMsg msg) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return "destroy-convert-root-volume-config-in-baremetal-gateway-" + msg.getGatewayUuid();
            }

            @Override
            public void run(SyncTaskChain chain) {
                destroyVolumeConvertConfig(msg, new NoErrorCompletion(chain) {
                    @Override
                    public void done() {
                        chain.next();
                    }
                });
            }

            @Override
            public String getName() {
                return String.format("destroy-convert-root-volume-config-in-baremetal-gateway-%s", msg.getGatewayUuid());
            }
        });
    }

    /**
     * Sets up root volume conversion on one gateway. The command names the instance, its root
     * volume, the destination disk WWN, the console proxy port and the chassis IPMI address and
     * port. The first flow may activate the volume and replace its iSCSI path; the second posts
     * the command. The reply and completion.done happen once, in the done or the error handler.
     */
    private void prepareVolumeConvertConfig(PrepareConvertVolumeConfigMsg msg, NoErrorCompletion completion) {
        checkStatus();
        final PrepareConvertVolumeConfigReply reply = new PrepareConvertVolumeConfigReply();

        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getInstanceUuid(), BareMetal2InstanceVO.class);
        BareMetal2IpmiChassisVO chassis = dbf.findByUuid(msg.getChassisUuid(), BareMetal2IpmiChassisVO.class);
        BareMetal2ChassisDiskVO chassisDisk = dbf.findByUuid(msg.getChassisDiskUuid(), BareMetal2ChassisDiskVO.class);

        BareMetal2GatewayCommands.ChassisInfo chassisInfo = new BareMetal2GatewayCommands.ChassisInfo();
        chassisInfo.setAddress(chassis.getIpmiAddress());
        chassisInfo.setPort(chassis.getIpmiPort());

        BareMetal2GatewayCommands.PrepareConvertVolumeConfigCmd cmd = new BareMetal2GatewayCommands.PrepareConvertVolumeConfigCmd();
        cmd.setBmInstance(buildBmInstance(msg.getInstanceUuid(), msg.getStorageGatewayIpAddress()));
        // The command's volume is the instance's root volume, while activation below uses the
        // volume uuid from the message.
        cmd.setVolume(buildVolume(bm.getRootVolumeUuid(), bm.getUuid()));
        cmd.setGatewayUuid(self.getUuid());
        cmd.setDestDiskWwn(chassisDisk.getWwn());
        // The same HTTP_CONSOLE_PROXY_PORT that buildBmInstanceAgentUrl uses to reach instance
        // agents through this gateway.
        cmd.setPort(CoreGlobalProperty.HTTP_CONSOLE_PROXY_PORT);
        cmd.setChassisInfo(chassisInfo);

        // Extra boot parameters are a tag on the chassis's cluster, not on the chassis or the
        // instance. Without the tag the field stays unset.
        if (BareMetal2SystemTags.EXTRA_BOOT_PARAMS.hasTag(chassis.getClusterUuid())) {
            cmd.setExtraBootParams(BareMetal2SystemTags.EXTRA_BOOT_PARAMS.getTokenByResourceUuid(chassis.getClusterUuid(), BareMetal2SystemTags.EXTRA_BOOT_PARAMS_TOKEN));
        }

        if (cmd.getBmInstance().getProvisionMac() == null) {
            reply.setError(Platform.operr("no provision nic found for baremetal2 instance[uuid:%s]",
                    msg.getInstanceUuid()));
            bus.reply(msg, reply);
            completion.done();
            return;
        }

        // storageVO is found by the volume's primary storage uuid in the external primary storage
        // table, so it is null for storage of any other kind.
        VolumeVO volumeVO = dbf.findByUuid(msg.getVolumeUuid(), VolumeVO.class);
        ExternalPrimaryStorageVO storageVO = Q.New(ExternalPrimaryStorageVO.class).eq(ResourceVO_.uuid, volumeVO.getPrimaryStorageUuid()).find();

        FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName(String.format("do-prepare-volume-convert-config-on-gateway:%s", msg.getGatewayUuid()));
        chain.then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // only volumes on external primary storage need to be activated on the gateway
                if (storageVO == null) {
                    trigger.next();
                    return;
                }

                BaseVolumeInfo vol = BaseVolumeInfo.valueOf(VolumeInventory.valueOf(volumeVO));
                PrimaryStorageNodeSvc nodeSvc = extPsFactory.getNodeSvc(storageVO.getUuid());
                // Without a node service the activation is skipped, and the iSCSI path that
                // buildVolume set from the block volume row stays in the command.
                if (nodeSvc == null) {
                    trigger.next();
                    return;
                }

                nodeSvc.activate(vol, HostInventory.valueOf(self), vol.isShareable(), new Completion(completion) {
                    @Override
                    public void success() {
                        // The path just activated for this gateway replaces whatever buildVolume
                        // put in the command, so the agent opens the path that is now live on this
                        // host.
                        cmd.getVolume().setIscsiPath(nodeSvc.getActivePath(vol, HostInventory.valueOf(self), vol.isShareable()));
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
                // Both a transport failure and an agent-reported failure fail the chain, and the
                // error handler turns either into the reply.
                restf.asyncJsonPost(prepareVolumeConvertConfigPath, cmd, new JsonAsyncRESTCallback<AgentResponse>(reply, msg) {
                    @Override
                    public void fail(ErrorCode err) {
                        trigger.fail(err);
                    }

                    @Override
                    public void success(AgentResponse ret) {
                        if (ret.isSuccess()) {
                            trigger.next();
                        } else {
                            trigger.fail(Platform.operr(ret.getError()));
                        }
                    }

                    @Override
                    public Class<AgentResponse> getReturnClass() {
                        return AgentResponse.class;
                    }
                });
            }
        }).done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                bus.reply(msg, reply);
                completion.done();
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                reply.setError(errCode);
                bus.reply(msg, reply);
                completion.done();
            }
        }).start();
    }

    /**
     * Per-gateway serial queue for conversion setup, the counterpart of the teardown queue.
     * chain.next is called only from the completion of prepareVolumeConvertConfig, which every one
     * of its paths reaches.
     */
    protected void handle(PrepareConvertVolumeConfigMsg msg) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return "prepare-convert-root-volume-config-in-baremetal-gateway-" + msg.getGatewayUuid();
            }

            @Override
            public void run(SyncTaskChain chain) {
                prepareVolumeConvertConfig(msg, new NoErrorCompletion(chain) {
                    @Override
                    public void done() {
                        chain.next();
                    }
                });
            }

            @Override
            public String getName() {
                return String.format("prepare-convert-root-volume-config-in-baremetal-gateway-%s", msg.getGatewayUuid());
            }
        });
    }

    /**
     * Copies an instance's root volume onto a local disk of its chassis. After the checks,
     * conversion is prepared on every gateway of the cluster's provision network. The chassis boot
     * device is set to ipxe and the chassis powered on, then the boot device is switched to disk.
     * The conversion setup is torn down on every gateway and the instance marked Stopped. Progress
     * is reported as 40 on entry and 100 on success.
     */
    protected void handle(ConvertVolumeToChassisLocalDiskMsg msg) {
        // Reported before any check, so a request refused for a missing WWN has already reported
        // 40.
        ProgressReportService.reportProgress("40");
        checkStatus();
        final ConvertRootVolumeToChassisLocalDiskReply reply = new ConvertRootVolumeToChassisLocalDiskReply();

        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getInstanceUuid(), BareMetal2InstanceVO.class);
        BareMetal2IpmiChassisVO chassis = dbf.findByUuid(msg.getChassisUuid(), BareMetal2IpmiChassisVO.class);
        BareMetal2ChassisDiskVO chassisDisk = dbf.findByUuid(msg.getChassisDiskUuid(), BareMetal2ChassisDiskVO.class);

        // Agents identify the destination disk only by its WWN, so a disk row without one is
        // refused before anything changes.
        if (chassisDisk.getWwn() == null) {
            reply.setError(Platform.operr("chassis:%s disk does not have wwn info, please inspect chassis and try again", chassis.getUuid()));
            bus.reply(msg, reply);
            return;
        }

        // An instance with no zone or chassis recorded takes them from the target chassis. The row
        // is written in a single update, and only when at least one of the two was filled.
        boolean needUpdate = false;
        if (bm.getZoneUuid() == null) {
            bm.setZoneUuid(chassis.getZoneUuid());
            needUpdate = true;
        }

        if (bm.getChassisUuid() == null) {
            bm.setChassisUuid(chassis.getUuid());
            needUpdate = true;
        }

        if (needUpdate) {
            dbf.update(bm);
        }

        String networkUuid = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class).eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, chassis.getClusterUuid()).select(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid).findValue();
        // A null list gets the reply asking for every gateway on the network to be Connected. An
        // empty list is not rejected here.
        List<String> gatewayUuids = BareMetal2Utils.getGatewayUuidsOnProvisionNetwork(networkUuid);
        if (gatewayUuids == null) {
            reply.setError(Platform.operr("make sure all baremetal2 gateways on provision network[uuid:%s] are Connected", networkUuid));
            bus.reply(msg, reply);
            return;
        }

        // The provision IP of the gateway named in the message is sent to every gateway as the
        // storage gateway IP. Each command therefore carries that one address, not the address of
        // the gateway receiving it.
        String storageGatewayIpAddress = Q.New(BareMetal2GatewayProvisionNicVO.class)
                .eq(BareMetal2GatewayProvisionNicVO_.uuid, msg.getGatewayUuid())
                .select(BareMetal2GatewayProvisionNicVO_.ip)
                .findValue();

        FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName("convert-root-volume-data-to-chassis-local-disk");
        chain.then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                List<PrepareConvertVolumeConfigMsg> msgs = new ArrayList<>();
                // One prepare message per gateway, each routed to that gateway's host service,
                // where it queues under that gateway's prepare signature.
                for (String gatewayUuid : gatewayUuids) {
                    PrepareConvertVolumeConfigMsg pmsg = new PrepareConvertVolumeConfigMsg();
                    pmsg.setInstanceUuid(msg.getInstanceUuid());
                    pmsg.setChassisUuid(msg.getChassisUuid());
                    pmsg.setChassisDiskUuid(msg.getChassisDiskUuid());
                    pmsg.setVolumeUuid(msg.getVolumeUuid());
                    pmsg.setGatewayUuid(gatewayUuid);
                    pmsg.setStorageGatewayIpAddress(storageGatewayIpAddress);
                    bus.makeTargetServiceIdByResourceUuid(pmsg, "host", gatewayUuid);
                    msgs.add(pmsg);
                }

                // All replies arrive together in one list. The first failed reply in list order
                // fails the step and the rest are not examined. Prepares that succeeded on other
                // gateways are not undone here.
                bus.send(msgs, new CloudBusListCallBack(trigger) {
                    @Override
                    public void run(List<MessageReply> replies) {
                        for (MessageReply r : replies) {
                            if (!r.isSuccess()) {
                                trigger.fail(r.getError());
                                return;
                            }
                        }

                        trigger.next();
                    }
                });
            }
        }).then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // The result of setting the boot device is not checked, so this step always moves
                // on.
                chassisHelper.setBareMetal2ChassisBootDev(BareMetal2IpmiChassisInventory.valueOf(chassis), "ipxe");
                trigger.next();
            }
        }).then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // powerOnBareMetal2Chassis returns false on failure, which fails the chain. The
                // earlier steps are all NoRollbackFlow, so the gateways keep their prepared setup
                // and the boot device stays ipxe.
                boolean success = chassisHelper.powerOnBareMetal2Chassis(BareMetal2IpmiChassisInventory.valueOf(chassis), null);
                if (success) {
                    trigger.next();
                } else {
                    trigger.fail(Platform.operr("failed to power on baremetal2 chassis[uuid:%s] to convert root volume of baremetal2 instance[uuid:%s]",
                            chassis.getUuid(), msg.getInstanceUuid()));
                }
            }
        }).then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // Set after power-on, so the boot device is disk for later starts; as with ipxe,
                // the result is not checked.
                chassisHelper.setBareMetal2ChassisBootDev(BareMetal2IpmiChassisInventory.valueOf(chassis), "disk");
                trigger.next();
            }
        }).then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // The same fan-out as the prepare step, without chassis, disk or volume uuids,
                // because teardown rebuilds the command from the instance row and the storage
                // gateway IP.
                List<DestroyConvertVolumeConfigMsg> msgs = new ArrayList<>();
                for (String gatewayUuid : gatewayUuids) {
                    DestroyConvertVolumeConfigMsg dmsg = new DestroyConvertVolumeConfigMsg();
                    dmsg.setInstanceUuid(msg.getInstanceUuid());
                    dmsg.setGatewayUuid(gatewayUuid);
                    dmsg.setStorageGatewayIpAddress(storageGatewayIpAddress);
                    bus.makeTargetServiceIdByResourceUuid(dmsg, "host", gatewayUuid);
                    msgs.add(dmsg);
                }

                bus.send(msgs, new CloudBusListCallBack(trigger) {
                    @Override
                    public void run(List<MessageReply> replies) {
                        for (MessageReply r : replies) {
                            if (!r.isSuccess()) {
                                trigger.fail(r.getError());
                                return;
                            }
                        }

                        trigger.next();
                    }
                });
            }
        }).then(new Flow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // The only flow here with a rollback. Its run stores Stopped on the instance row,
                // and its rollback writes Running back.
                bm.setState(VmInstanceState.Stopped);
                dbf.update(bm);
                trigger.next();
            }

            @Override
            public void rollback(FlowRollback trigger, Map data) {
                bm.setState(VmInstanceState.Running);
                dbf.update(bm);
                trigger.rollback();
            }
        }).done(new FlowDoneHandler(msg) {
            @Override
            public void handle(Map data) {
                logger.debug(String.format("converted root volume of baremetal2 instance[uuid:%s] to chassis disk[wwn:%s]",
                        bm.getUuid(), chassisDisk.getWwn()));
                ProgressReportService.reportProgress("100");
                bus.reply(msg, reply);
            }
        }).error(new FlowErrorHandler(msg) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                reply.setError(errCode);
                bus.reply(msg, reply);
            }
        }).start();
    }


    /**
     * Like the single interface check, it replies success for every interface without inspecting
     * any of them.
     */
    protected void handle(BatchCheckNetworkPhysicalInterfaceMsg msg) {
        logger.info(String.format("Baremetal2 Gateway[%s] skip batch check %s physical interface", msg.getHostUuid(), msg.getPhysicalInterfaces()));

        BatchCheckNetworkPhysicalInterfaceReply reply = new BatchCheckNetworkPhysicalInterfaceReply();
        bus.reply(msg, reply);
    }

    /**
     * Moves the gateway from the source cluster to the destination. It is detached first, then
     * attached. Both are sent as their queued messages, so a failed step stops the move and its
     * error is published.
     */
    private void handle(APIChangeBareMetal2GatewayClusterMsg msg) {
        APIChangeBareMetal2GatewayClusterEvent evt = new APIChangeBareMetal2GatewayClusterEvent(msg.getId());

        FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName("change-baremetal2-gateway-cluster");
        chain.then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                DetachBareMetal2GatewayFromClusterMsg dmsg = new DetachBareMetal2GatewayFromClusterMsg();
                dmsg.setGatewayUuid(msg.getGatewayUuid());
                dmsg.setClusterUuid(msg.getSrcClusterUuid());
                // Routed to the gateway's host service, so it runs in the serial detach chain task
                // like any other detach.
                bus.makeTargetServiceIdByResourceUuid(dmsg, "host", msg.getGatewayUuid());
                bus.send(dmsg, new CloudBusCallBack(trigger) {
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
        }).then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // Neither step rolls back. If this attach fails after the detach succeeded, the
                // gateway stays detached from the source cluster and the event carries the attach
                // error.
                AttachBareMetal2GatewayToClusterMsg amsg = new AttachBareMetal2GatewayToClusterMsg();
                amsg.setGatewayUuid(msg.getGatewayUuid());
                amsg.setClusterUuid(msg.getDstClusterUuid());
                bus.makeTargetServiceIdByResourceUuid(amsg, "host", msg.getGatewayUuid());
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
        }).done(new FlowDoneHandler(msg) {
            @Override
            public void handle(Map data) {
                // Reloaded because the attach wrote the new cluster uuid to the row, and the
                // published inventory must show it.
                self = dbf.reload(self);
                evt.setInventory(getSelfInventory());
                bus.publish(evt);
            }
        }).error(new FlowErrorHandler(msg) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                evt.setError(errCode);
                bus.publish(evt);
            }
        }).start();
    }

    /**
     * Reconnects by sending the generic ReconnectHostMsg to this gateway's own host service. It
     * then publishes either the reloaded inventory or the reconnect error.
     */
    private void handle(APIReconnectBareMetal2GatewayMsg msg) {
        APIReconnectBareMetal2GatewayEvent evt = new APIReconnectBareMetal2GatewayEvent(msg.getId());

        ReconnectHostMsg rmsg = new ReconnectHostMsg();
        rmsg.setHostUuid(self.getUuid());
        bus.makeTargetServiceIdByResourceUuid(rmsg, "host", self.getUuid());
        bus.send(rmsg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                if (reply.isSuccess()) {
                    self = dbf.reload(self);
                    evt.setInventory(getSelfInventory());
                } else {
                    evt.setError(reply.getError());
                }

                bus.publish(evt);
            }
        });
    }

    /**
     * Changes the gateway's state through the generic ChangeHostStateMsg, sent to its own host
     * service. The host extension point pre-check runs first and can veto the change. On success
     * the event carries the reloaded inventory, otherwise the error from the state change.
     */
    private void handle(APIChangeBareMetal2GatewayStateMsg msg) {
        APIChangeBareMetal2GatewayStateEvent evt = new APIChangeBareMetal2GatewayStateEvent(msg.getId());

        // HostStateEvent.valueOf throws IllegalArgumentException for a name that is not one of its
        // constants, before any extension point runs.
        HostStateEvent stateEvent = HostStateEvent.valueOf(msg.getStateEvent());
        try {
            // A HostException from any pre-change extension vetoes the change. Its message becomes
            // a CHANGE_RESOURCE_STATE_ERROR and no state message is sent.
            extpEmitter.preChange(self, stateEvent);
        } catch (HostException he) {
            evt.setError(Platform.err(SysErrors.CHANGE_RESOURCE_STATE_ERROR, he.getMessage()));

            bus.publish(evt);
            return;
        }

        ChangeHostStateMsg cmsg = new ChangeHostStateMsg();
        cmsg.setStateEvent(stateEvent.toString());
        cmsg.setUuid(msg.getUuid());
        cmsg.setJustChangeState(false);
        bus.makeTargetServiceIdByResourceUuid(cmsg, "host", cmsg.getUuid());
        bus.send(cmsg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                if (reply.isSuccess()) {
                    self = dbf.reload(self);
                    evt.setInventory(getSelfInventory());
                } else {
                    evt.setError(reply.getError());
                }

                bus.publish(evt);
            }
        });
    }

    /**
     * Deletes through the cascade framework, with this gateway's inventory as the only context
     * item. Permissive mode runs a deletion check and then a delete, stopping at the first
     * failure. Any other mode runs only a force delete. On success the cleanup cascade is started
     * and the event is published without waiting for that cleanup to finish.
     */
    protected void handle(APIDeleteBareMetal2GatewayMsg msg) {
        APIDeleteBareMetal2GatewayEvent event = new APIDeleteBareMetal2GatewayEvent(msg.getId());
        final String issuer = BareMetal2GatewayVO.class.getSimpleName();
        final List<BareMetal2GatewayInventory> ctx = Collections.singletonList(BareMetal2GatewayInventory.valueOf(self));
        FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName(String.format("delete-baremetal2-gateway-%s", msg.getUuid()));
        // Only Permissive mode gets the check step; every other deletion mode goes straight to the
        // force delete.
        if (msg.getDeletionMode() == APIDeleteMessage.DeletionMode.Permissive) {
            chain.then(new NoRollbackFlow() {
                String __name__ = "delete-baremetal2-gateway-permissive-check";

                @Override
                public void run(final FlowTrigger trigger, Map data) {
                    casf.asyncCascade(CascadeConstant.DELETION_CHECK_CODE, issuer, ctx, new Completion(trigger) {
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
                String __name__ = "delete-baremetal2-gateway-permissive-delete";

                @Override
                public void run(FlowTrigger trigger, Map data) {
                    casf.asyncCascade(CascadeConstant.DELETION_DELETE_CODE, issuer, ctx, new Completion(trigger) {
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
                String __name__ = "delete-baremetal2-gateway-force-delete";

                @Override
                public void run(FlowTrigger trigger, Map data) {
                    casf.asyncCascade(CascadeConstant.DELETION_FORCE_DELETE_CODE, issuer, ctx, new Completion(trigger) {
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

        chain.done(new FlowDoneHandler(msg) {
            @Override
            public void handle(Map data) {
                // NopeCompletion discards the cleanup outcome, so a failed cleanup does not change
                // the event already being published.
                casf.asyncCascadeFull(CascadeConstant.DELETION_CLEANUP_CODE, issuer, ctx, new NopeCompletion());
                logger.debug(String.format("deleted baremetal2 gateway[uuid:%s]", msg.getUuid()));
                event.setSuccess(true);
                bus.publish(event);
            }
        }).error(new FlowErrorHandler(msg) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                event.setSuccess(false);
                event.setError(errCode);
                bus.publish(event);
            }
        }).start();
    }

    /**
     * Applies only the fields present in the message. A message with none writes nothing and still
     * publishes the current inventory. The SSH port is stored in the host's port field.
     */
    private void handle(APIUpdateBareMetal2GatewayMsg msg) {
        APIUpdateBareMetal2GatewayEvent evt = new APIUpdateBareMetal2GatewayEvent(msg.getId());
        boolean updated = false;
        if (msg.getName() != null) {
            self.setName(msg.getName());
            updated = true;
        }

        if (msg.getDescription() != null) {
            self.setDescription(msg.getDescription());
            updated = true;
        }

        if (msg.getManagementIp() != null) {
            self.setManagementIp(msg.getManagementIp());
            updated = true;
        }

        if (msg.getSshPort() != null) {
            self.setPort(msg.getSshPort());
            updated = true;
        }

        if (msg.getUsername() != null) {
            self.setUsername(msg.getUsername());
            updated = true;
        }

        if (msg.getPassword() != null) {
            self.setPassword(msg.getPassword());
            updated = true;
        }

        if (updated) {
            // The entity returned by updateAndRefresh replaces self, so the inventory below
            // reflects what was stored.
            self = dbf.updateAndRefresh(self);
        }

        evt.setInventory(getSelfInventory());
        bus.publish(evt);
    }

    /**
     * Turns the API call into a local attach message on this gateway, so the work runs in the
     * serial attach task. On success the event's inventory is the ref row read back for this
     * gateway and cluster.
     */
    private void handle(APIAttachBareMetal2GatewayToClusterMsg msg) {
        APIAttachBareMetal2GatewayToClusterEvent evt = new APIAttachBareMetal2GatewayToClusterEvent(msg.getId());

        AttachBareMetal2GatewayToClusterMsg amsg = new AttachBareMetal2GatewayToClusterMsg();
        amsg.setGatewayUuid(msg.getGatewayUuid());
        amsg.setClusterUuid(msg.getClusterUuid());
        bus.makeTargetServiceIdByResourceUuid(amsg, "host", msg.getGatewayUuid());
        bus.send(amsg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                if (reply.isSuccess()) {
                    // The ref row is queried only after the attach reply arrives, because
                    // attachGatewayToCluster persists it just before replying.
                    evt.setInventory(BareMetal2GatewayClusterRefInventory.valueOf(
                            Q.New(BareMetal2GatewayClusterRefVO.class)
                                    .eq(BareMetal2GatewayClusterRefVO_.gatewayUuid, msg.getGatewayUuid())
                                    .eq(BareMetal2GatewayClusterRefVO_.clusterUuid, msg.getClusterUuid())
                                    .find()));
                } else {
                    evt.setError(reply.getError());
                }

                bus.publish(evt);
            }
        });

    }

    /**
     * The signature is a constant, so every attach task submitted with it runs one at a time,
     * whichever gateway or cluster it names.
     */
    private void handle(AttachBareMetal2GatewayToClusterMsg msg) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return "attach-baremetal2-gateway-to-cluster";
            }

            @Override
            public void run(SyncTaskChain chain) {
                attachGatewayToCluster(msg, new NoErrorCompletion(chain) {
                    @Override
                    public void done() {
                        chain.next();
                    }
                });
            }

            @Override
            public String getName() {
                return "attach-baremetal2-gateway-to-cluster";
            }
        });
    }

    /**
     * Runs the gateway attach extension points in pre, before and after order around attachHook.
     * preAttach can veto with a BareMetal2Exception, whose error becomes the reply. After the hook
     * succeeds the ref row is persisted and the host's cluster uuid set, so afterAttach sees the
     * updated gateway. Every path replies once and calls completion.done once.
     */
    private void attachGatewayToCluster(AttachBareMetal2GatewayToClusterMsg msg, NoErrorCompletion completion) {
        AttachBareMetal2GatewayToClusterReply reply = new AttachBareMetal2GatewayToClusterReply();

        try {
            gatewayExtpEmitter.preAttach(self, msg.getClusterUuid());
        } catch (BareMetal2Exception be) {
            reply.setError(be.getError());
            bus.reply(msg, reply);
            completion.done();
            return;
        }

        // beforeAttach runs only after preAttach passed, and before any database change.
        gatewayExtpEmitter.beforeAttach(self, msg.getClusterUuid());
        attachHook(msg.getClusterUuid(), new Completion(msg, completion) {
            @Override
            public void success() {
                BareMetal2GatewayClusterRefVO ref = new BareMetal2GatewayClusterRefVO();
                ref.setGatewayUuid(msg.getGatewayUuid());
                ref.setClusterUuid(msg.getClusterUuid());
                dbf.persist(ref);

                // Reloading before setting the cluster uuid means the update is applied to the
                // current row rather than to the cached self, so columns changed since self was
                // loaded keep their stored values.
                self = dbf.reload(self);
                self.setClusterUuid(msg.getClusterUuid());
                self = dbf.updateAndRefresh(self);
                gatewayExtpEmitter.afterAttach(self, msg.getClusterUuid());
                reply.setInventory(BareMetal2GatewayClusterRefInventory.valueOf(ref));
                bus.reply(msg, reply);
                completion.done();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                reply.setError(errorCode);
                bus.reply(msg, reply);
                completion.done();
            }
        });
    }

    /**
     * Checks the DHCP interface of the cluster's provision network on this gateway. A cluster
     * without a provision network needs no check and succeeds at once.
     */
    private void attachHook(String clusterUuid, Completion completion) {
        String networkUuid = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                .eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, clusterUuid)
                .select(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid)
                .findValue();
        if (StringUtils.isEmpty(networkUuid)) {
            completion.success();
            return;
        }

        BareMetal2ProvisionNetworkVO network = dbf.findByUuid(networkUuid, BareMetal2ProvisionNetworkVO.class);
        // The assert fails when a cluster ref names a provision network row that no longer exists.
        DebugUtils.Assert(network != null, String.format("baremetal2 provision network[uuid:%s] does not exist", networkUuid));

        CheckNetworkPhysicalInterfaceMsg cmsg = new CheckNetworkPhysicalInterfaceMsg();
        cmsg.setHostUuid(self.getUuid());
        cmsg.setPhysicalInterface(network.getDhcpInterface());
        bus.makeTargetServiceIdByResourceUuid(cmsg, "host", self.getUuid());
        // The callback has no parent, so the outcome reaches the caller only through the
        // completion.
        bus.send(cmsg, new CloudBusCallBack(null) {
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
     * The counterpart of the API attach. It is forwarded as a local detach message on this gateway
     * and reported only as success or as the error.
     */
    private void handle(APIDetachBareMetal2GatewayFromClusterMsg msg) {
        APIDetachBareMetal2GatewayFromClusterEvent evt = new APIDetachBareMetal2GatewayFromClusterEvent(msg.getId());

        DetachBareMetal2GatewayFromClusterMsg dmsg = new DetachBareMetal2GatewayFromClusterMsg();
        dmsg.setGatewayUuid(msg.getGatewayUuid());
        dmsg.setClusterUuid(msg.getClusterUuid());
        bus.makeTargetServiceIdByResourceUuid(dmsg, "host", msg.getGatewayUuid());
        bus.send(dmsg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                if (reply.isSuccess()) {
                    evt.setSuccess(true);
                } else {
                    evt.setError(reply.getError());
                }
                bus.publish(evt);
            }
        });

    }

    /**
     * A constant signature: detach tasks are serialised across all gateways, in a queue separate
     * from attach tasks, which use a different signature.
     */
    private void handle(DetachBareMetal2GatewayFromClusterMsg msg) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return "detach-baremetal2-gateway-from-cluster";
            }

            @Override
            public void run(SyncTaskChain chain) {
                detachGatewayFromCluster(msg, new NoErrorCompletion(chain) {
                    @Override
                    public void done() {
                        chain.next();
                    }
                });
            }

            @Override
            public String getName() {
                return "detach-baremetal2-gateway-from-cluster";
            }
        });
    }

    /**
     * Detach runs the host deletion extension points as well as the gateway detach ones, in pre,
     * before and after order. Either pre-check can veto, and the exception message becomes the
     * error code. The ref row removed is the one of this gateway and the message's cluster. The
     * after hooks run only once that row is gone.
     */
    private void detachGatewayFromCluster(DetachBareMetal2GatewayFromClusterMsg msg, NoErrorCompletion completion) {
        DetachBareMetal2GatewayFromClusterReply reply = new DetachBareMetal2GatewayFromClusterReply();

        try {
            extpEmitter.preDelete(getSelfInventory());
            gatewayExtpEmitter.preDetach(self, msg.getClusterUuid());
        } catch (BareMetal2Exception | HostException e) {
            reply.setError(ErrorCode.fromString(e.getMessage()));
            bus.reply(msg, reply);
            completion.done();
            return;
        }

        extpEmitter.beforeDelete(getSelfInventory());
        gatewayExtpEmitter.beforeDetach(self, msg.getClusterUuid());

        detachHook(msg.getClusterUuid(), new Completion(msg, completion) {
            @Override
            public void success() {
                SQL.New(BareMetal2GatewayClusterRefVO.class).eq(BareMetal2GatewayClusterRefVO_.clusterUuid, msg.getClusterUuid())
                        .eq(BareMetal2GatewayClusterRefVO_.gatewayUuid, self.getUuid()).delete();
                reply.setSuccess(true);
                extpEmitter.afterDelete(getSelfInventory());
                gatewayExtpEmitter.afterDetach(self, msg.getClusterUuid());
                bus.reply(msg, reply);
                completion.done();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                reply.setError(errorCode);
                bus.reply(msg, reply);
                completion.done();
            }
        });
    }

    /**
     * Nothing needs undoing on the gateway when it leaves a cluster, so it completes at once.
     */
    private void detachHook(String clusterUuid, Completion completion) {
        completion.success();
    }

    /**
     * Runs in this host's queue under a per-gateway name. chain.next is reached from the Finally
     * of prepareProvisionNetwork, so the queue moves on after success and failure alike.
     */
    private void handle(PrepareProvisionNetworkInGatewayMsg msg) {
        inQueue().name(String.format("prepare-provision-network-in-gateway-%s", self.getUuid()))
                .asyncBackup(msg)
                .run(chain -> prepareProvisionNetwork(msg, new NoErrorCompletion(chain) {
                    @Override
                    public void done() {
                        chain.next();
                    }
                }));
    }

    /**
     * Prepares a provision network on the gateway agent. The flows check that the network row
     * exists, allocate this gateway a provision IP unless it has one, then post the network with
     * every instance on it. The reply's network inventory is set before the post, so a caller sees
     * it only on success.
     */
    private void prepareProvisionNetwork(PrepareProvisionNetworkInGatewayMsg msg, NoErrorCompletion completion) {
        String networkUuid = msg.getNetworkInventory().getUuid();
        // The gateway's cluster uuid is read only for the failure message of the agent step.
        String clusterUuid = Q.New(BareMetal2GatewayVO.class).select(HostAO_.clusterUuid).eq(ResourceVO_.uuid, msg.getGatewayUuid()).findValue();
        final PrepareProvisionNetworkInGatewayReply reply = new PrepareProvisionNetworkInGatewayReply();

        FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName("prepare-baremetal2-provision-network-in-gateway-" + msg.getGatewayUuid());
        chain.then(new NoRollbackFlow() {
            @Override
            public void run(final FlowTrigger trigger, Map data) {
                // Fails before any allocation when the network row is gone.
                if (!dbf.isExist(networkUuid, BareMetal2ProvisionNetworkVO.class)) {
                    trigger.fail(Platform.operr("baremetal2 provision network[uuid:%s] does not exist, cannot prepare it in gateway[uuid:%s]",
                            networkUuid, msg.getGatewayUuid()));
                    return;
                }

                trigger.next();
            }
        }).then(new Flow() {
            String __name__ = "allocate-ip-for-gateway-in-provision-network";

            // Skipped when this gateway already holds a provision nic row on this network, so
            // preparing the same network again does not allocate a second IP.
            @Override
            public boolean skip(Map data) {
                return Q.New(BareMetal2GatewayProvisionNicVO.class)
                        .eq(BareMetal2GatewayProvisionNicVO_.uuid, msg.getGatewayUuid())
                        .eq(BareMetal2GatewayProvisionNicVO_.networkUuid, networkUuid).isExists();
            }

            @Override
            public void run(final FlowTrigger trigger, Map data) {
                // The allocation goes to the provision network service for this network. The
                // resource type and uuid identify this gateway as the owner of the IP.
                BareMetal2ProvisionNetworkAllocateIpAddressMsg amsg = new BareMetal2ProvisionNetworkAllocateIpAddressMsg();
                amsg.setNetworkUuid(networkUuid);
                amsg.setResourceType(BareMetal2GatewayVO.class.getSimpleName());
                amsg.setResourceUuid(msg.getGatewayUuid());
                bus.makeTargetServiceIdByResourceUuid(amsg, "baremetal2.provision.network", networkUuid);
                bus.send(amsg, new CloudBusCallBack(trigger) {
                    @Override
                    public void run(MessageReply r) {
                        if (r.isSuccess()) {
                            trigger.next();
                        } else {
                            trigger.fail(r.getError());
                        }
                    }
                });
            }

            // The rollback only passes on, so an IP allocated here remains if the agent step then
            // fails.
            @Override
            public void rollback(FlowRollback trigger, Map data) {
                trigger.rollback();
            }
        }).then(new NoRollbackFlow() {
            @Override
            public void run(final FlowTrigger trigger, Map data) {
                // The network is read again after the allocation, so the reply and the command use
                // its current state.
                reply.setNetwork(BareMetal2ProvisionNetworkInventory.valueOf(dbf.findByUuid(networkUuid, BareMetal2ProvisionNetworkVO.class)));
                BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayCmd cmd = new BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayCmd();
                // buildProvisionNetwork lists every instance with a provision nic on this network
                // whose gateway has a provision IP, whichever gateway that is. The agent therefore
                // receives the full set, not only the instances of this gateway.
                cmd.setProvisionNetwork(buildProvisionNetwork(reply.getNetwork()));
                // This gateway's own provision IP, from the allocation step or from an earlier
                // preparation.
                cmd.getProvisionNetwork().setProvisionNicIp(Q.New(BareMetal2GatewayProvisionNicVO.class)
                        .eq(BareMetal2GatewayProvisionNicVO_.uuid, msg.getGatewayUuid())
                        .select(BareMetal2GatewayProvisionNicVO_.ip).findValue());
                cmd.setGatewayUuid(msg.getGatewayUuid());

                restf.asyncJsonPost(prepareProvisionNetworkPath, cmd,
                        new JsonAsyncRESTCallback<BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayRsp>(trigger) {
                            @Override
                            public void fail(ErrorCode err) {
                                trigger.fail(err);
                            }

                            @Override
                            public void success(BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayRsp ret) {
                                if (!ret.isSuccess()) {
                                    trigger.fail(Platform.operr("failed to prepare provision network[uuid:%s] in gateway[uuid:%s] of cluster[uuid:%s], %s",
                                            networkUuid, msg.getGatewayUuid(), clusterUuid, ret.getError()));
                                } else {
                                    trigger.next();
                                }
                            }

                            @Override
                            public Class<BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayRsp> getReturnClass() {
                                return BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayRsp.class;
                            }
                        });
            }
        }).done(new FlowDoneHandler(msg) {
            @Override
            public void handle(Map data) {
                bus.reply(msg, reply);
            }
        }).error(new FlowErrorHandler(msg) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                reply.setError(errCode);
                bus.reply(msg, reply);
            }
        }).Finally(new FlowFinallyHandler(completion) {
            @Override
            public void Finally() {
                // Reached after both the done and the error handler, which releases the host queue
                // taken in handle(PrepareProvisionNetworkInGatewayMsg).
                completion.done();
            }
        }).start();
    }

    /**
     * Runs in the host queue like the prepare step. The gateway's provision nic row for this
     * network is hard-deleted in done, which every outcome of destroyProvisionNetwork reaches.
     * That includes an agent error and a network row that is already gone.
     */
    private void handle(DestroyProvisionNetworkInGatewayMsg msg) {
        inQueue().name(String.format("destroy-provision-network-in-gateway-%s", self.getUuid()))
                .asyncBackup(msg)
                .run(chain -> destroyProvisionNetwork(msg, new NoErrorCompletion(chain) {
                    @Override
                    public void done() {
                        // The delete happens after the reply has already been sent by
                        // destroyProvisionNetwork.
                        SQL.New(BareMetal2GatewayProvisionNicVO.class).eq(BareMetal2GatewayProvisionNicVO_.uuid, msg.getGatewayUuid())
                                .eq(BareMetal2GatewayProvisionNicVO_.networkUuid, msg.getNetworkUuid()).hardDelete();
                        chain.next();
                    }
                }));
    }

    /**
     * Posts the network to the gateway agent for teardown. The command is built the same way as
     * for preparation, including every instance on the network.
     */
    private void destroyProvisionNetwork(DestroyProvisionNetworkInGatewayMsg msg, NoErrorCompletion completion) {
        DestroyProvisionNetworkInGatewayReply reply = new DestroyProvisionNetworkInGatewayReply();
        BareMetal2ProvisionNetworkVO network = dbf.findByUuid(msg.getNetworkUuid(), BareMetal2ProvisionNetworkVO.class);

        // A network row that is already gone is treated as nothing to destroy and answered without
        // an error.
        if (network == null) {
            bus.reply(msg, reply);
            completion.done();
            return;
        }

        BareMetal2GatewayCommands.DestroyProvisionNetworkInGatewayCmd cmd = new BareMetal2GatewayCommands.DestroyProvisionNetworkInGatewayCmd();
        cmd.setProvisionNetwork(buildProvisionNetwork(BareMetal2ProvisionNetworkInventory.valueOf(network)));
        cmd.setGatewayUuid(msg.getGatewayUuid());

        restf.asyncJsonPost(destroyProvisionNetworkPath, cmd, new JsonAsyncRESTCallback<AgentResponse>(reply) {
            @Override
            public void fail(ErrorCode err) {
                reply.setError(err);
                bus.reply(msg, reply);
                completion.done();
            }

            @Override
            public void success(AgentResponse ret) {
                if (!ret.isSuccess()) {
                    reply.setError(Platform.operr(ret.getError()));
                }

                bus.reply(msg, reply);
                completion.done();
            }

            @Override
            public Class<AgentResponse> getReturnClass() {
                return AgentResponse.class;
            }
        });
    }

    /**
     * Posts the provisioning configuration of an instance and all of its volumes to the gateway
     * agent. Non-reboot provisioning may lack a provision nic. Every other provision type must
     * have a MAC, or the call is refused before reaching the agent. No queue wraps this handler.
     */
    private void handle(CreateProvisionConfigurationInGatewayMsg msg) {
        CreateProvisionConfigurationInGatewayReply reply = new CreateProvisionConfigurationInGatewayReply();
        BareMetal2GatewayCommands.CreateProvisionConfigurationForInstanceCmd cmd = new BareMetal2GatewayCommands.CreateProvisionConfigurationForInstanceCmd();

        cmd.setBmInstance(buildBmInstance(msg.getInstanceUuid(), msg.getStorageGatewayIpAddress()));
        cmd.setVolumes(buildVolumes(msg.getInstanceUuid()));
        cmd.setGatewayUuid(msg.getGatewayUuid());

        // Reads the instance row again by the uuid the command already carries; its chassis and
        // provision type decide isNonReboot.
        BareMetal2InstanceVO instanceVO = dbf.findByUuid(cmd.getBmInstance().getUuid(), BareMetal2InstanceVO.class);
        if (!BareMetal2Utils.isNonReboot(instanceVO.getChassisUuid(), instanceVO.getProvisionType().toString())
                && cmd.getBmInstance().getProvisionMac() == null) {
            reply.setError(Platform.operr("no provision nic found for baremetal2 instance[uuid:%s]",
                    msg.getInstanceUuid()));
            bus.reply(msg, reply);
            return;
        }

        // Posted without the BM agent timeout argument, like the other gateway-level configuration
        // calls.
        restf.asyncJsonPost(createProvisionCfgsForInstancePath, cmd, new JsonAsyncRESTCallback<AgentResponse>(reply) {
            @Override
            public void fail(ErrorCode err) {
                reply.setError(err);
                bus.reply(msg, reply);
            }

            @Override
            public void success(AgentResponse ret) {
                if (!ret.isSuccess()) {
                    reply.setError(Platform.operr(ret.getError()));
                }

                bus.reply(msg, reply);
            }

            @Override
            public Class<AgentResponse> getReturnClass() {
                return AgentResponse.class;
            }
        });
    }

    /**
     * Tells the gateway agent to drop an instance's provisioning configuration. The volumes and
     * the instance are built first.
     */
    private void handle(DeleteProvisionConfigurationInGatewayMsg msg) {
        DeleteProvisionConfigurationInGatewayReply reply = new DeleteProvisionConfigurationInGatewayReply();
        BareMetal2GatewayCommands.DeleteProvisionConfigurationForInstanceCmd cmd = new BareMetal2GatewayCommands.DeleteProvisionConfigurationForInstanceCmd();

        cmd.setVolumes(buildVolumes(msg.getInstanceUuid()));
        cmd.setBmInstance(buildBmInstance(msg.getInstanceUuid(), msg.getStorageGatewayIpAddress()));
        cmd.setGatewayUuid(msg.getGatewayUuid());

        // No MAC means nothing was configured, so the reply is a success and the agent is not
        // called.
        if (cmd.getBmInstance().getProvisionMac() == null) {
            logger.debug(String.format("no provision nic found for baremetal2 instance[uuid:%s], no need to delete configurations",
                    msg.getInstanceUuid()));
            bus.reply(msg, reply);
            return;
        }

        restf.asyncJsonPost(deleteProvisionCfgsForInstancePath, cmd, new JsonAsyncRESTCallback<AgentResponse>(reply) {
            @Override
            public void fail(ErrorCode err) {
                reply.setError(err);
                bus.reply(msg, reply);
            }

            @Override
            public void success(AgentResponse ret) {
                if (!ret.isSuccess()) {
                    reply.setError(Platform.operr(ret.getError()));
                }

                bus.reply(msg, reply);
            }

            @Override
            public Class<AgentResponse> getReturnClass() {
                return AgentResponse.class;
            }
        });
    }

    /**
     * Console proxy creation runs in this host's queue, one request at a time per gateway.
     * createConsoleProxy releases the queue on every path.
     */
    private void handle(CreateConsoleProxyInGatewayMsg msg) {
        inQueue().name(String.format("create-console-proxy-for-instance-in-gateway-%s", self.getUuid()))
                .asyncBackup(msg)
                .run(chain -> createConsoleProxy(msg, new NoErrorCompletion(chain) {
                    @Override
                    public void done() {
                        chain.next();
                    }
                }));

    }

    /**
     * Asks the gateway agent for a console proxy to the instance. The scheme and port the agent
     * returns are copied into the reply only on success.
     */
    private void createConsoleProxy(CreateConsoleProxyInGatewayMsg msg, NoErrorCompletion completion) {
        CreateConsoleProxyInGatewayReply reply = new CreateConsoleProxyInGatewayReply();
        BareMetal2GatewayCommands.CreateConsoleProxyForInstanceCmd cmd = new BareMetal2GatewayCommands.CreateConsoleProxyForInstanceCmd();

        cmd.setBmInstance(buildBmInstance(msg.getInstanceUuid()));
        cmd.setGatewayUuid(msg.getGatewayUuid());

        restf.asyncJsonPost(createConsoleProxyForInstancePath, cmd, new JsonAsyncRESTCallback<BareMetal2GatewayCommands.CreateConsoleProxyForInstanceRsp>(reply) {
            @Override
            public void fail(ErrorCode err) {
                reply.setError(err);
                bus.reply(msg, reply);
                completion.done();
            }

            @Override
            public void success(BareMetal2GatewayCommands.CreateConsoleProxyForInstanceRsp ret) {
                if (!ret.isSuccess()) {
                    reply.setError(Platform.operr(ret.getError()));
                } else {
                    reply.setScheme(ret.getScheme());
                    reply.setPort(ret.getPort());
                }

                bus.reply(msg, reply);
                completion.done();
            }

            @Override
            public Class<BareMetal2GatewayCommands.CreateConsoleProxyForInstanceRsp> getReturnClass() {
                return BareMetal2GatewayCommands.CreateConsoleProxyForInstanceRsp.class;
            }
        });
    }

    /**
     * Asks the instance agent to move the default route from one nic to another. Each side is
     * optional: a null L3 uuid leaves that nic out of the command. A nic is found by the instance
     * and L3 network pair, and buildNic turns a null uuid into a null nic.
     */
    private void handle(ChangeBareMetal2InstanceDefaultNetworkMsg msg) {
        checkStatus();
        ChangeBareMetal2InstanceDefaultNetworkReply reply = new ChangeBareMetal2InstanceDefaultNetworkReply();
        BareMetal2GatewayCommands.ChangeInstanceDefaultRouteCmd cmd = new BareMetal2GatewayCommands.ChangeInstanceDefaultRouteCmd();
        cmd.setGatewayUuid(msg.getGatewayUuid());
        cmd.setBmInstance(buildBmInstance(msg.getInstanceUuid()));
        // For the old default; the block below does the same for the new one.
        if (msg.getOldDefaultL3Uuid() != null) {
            String nicUuid = Q.New(VmNicVO.class).eq(VmNicVO_.vmInstanceUuid, msg.getInstanceUuid())
                    .eq(VmNicVO_.l3NetworkUuid, msg.getOldDefaultL3Uuid())
                    .select(ResourceVO_.uuid)
                    .findValue();

            cmd.setOldDefault(buildNic(nicUuid));
        }

        if (msg.getNewDefaultL3Uuid() != null) {
            String nicUuid = Q.New(VmNicVO.class).eq(VmNicVO_.vmInstanceUuid, msg.getInstanceUuid())
                    .eq(VmNicVO_.l3NetworkUuid, msg.getNewDefaultL3Uuid())
                    .select(ResourceVO_.uuid)
                    .findValue();

            cmd.setNewDefault(buildNic(nicUuid));
        }

        final String path = buildBmInstanceAgentUrl("/baremetal_instance_agent/v2/.*/defaultRoute/change", msg.getInstanceUuid());
        restf.asyncJsonPost(path, cmd, new JsonAsyncRESTCallback<AgentResponse>(reply) {
            @Override
            public void fail(ErrorCode err) {
                reply.setError(err);
                bus.reply(msg, reply);
            }

            @Override
            public void success(AgentResponse ret) {
                if (!ret.isSuccess()) {
                    reply.setError(Platform.operr(ret.getError()));
                }

                bus.reply(msg, reply);
            }

            @Override
            public Class<AgentResponse> getReturnClass() {
                return AgentResponse.class;
            }
        }, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
    }

    /**
     * Pings the instance agent through the gateway. On success, a reported agent version is
     * recorded on the instance; a response without a version leaves the row unchanged.
     */
    private void handle(PingBareMetal2InstanceThroughGatewayMsg msg) {
        checkStatus();
        PingBareMetal2InstanceThroughGatewayReply reply = new PingBareMetal2InstanceThroughGatewayReply();

        BareMetal2GatewayCommands.PingBareMetal2InstanceCmd cmd = new BareMetal2GatewayCommands.PingBareMetal2InstanceCmd();
        cmd.setBmInstance(buildBmInstance(msg.getInstanceUuid()));
        cmd.setGatewayUuid(msg.getGatewayUuid());
        // The map from IQN to target IP is passed through unchanged from the message.
        cmd.setIqnTargetIpMap(msg.getIqnTargetIpMap());

        final String path = buildBmInstanceAgentUrl("/baremetal_instance_agent/v2/.*/ping", msg.getInstanceUuid());
        restf.asyncJsonPost(path, cmd, new JsonAsyncRESTCallback<BareMetal2GatewayCommands.PingBareMetal2InstanceRsp>(reply) {
            @Override
            public void fail(ErrorCode err) {
                reply.setError(err);
                bus.reply(msg, reply);
            }

            @Override
            public void success(BareMetal2GatewayCommands.PingBareMetal2InstanceRsp ret) {
                if (!ret.isSuccess()) {
                    reply.setError(Platform.operr(ret.getError()));
                } else if (ret.getVersion() != null) {
                    // the agent's version is recorded, and whether it is the latest for the platform
                    BareMetal2InstanceVO bm = dbf.findByUuid(msg.getInstanceUuid(), BareMetal2InstanceVO.class);
                    bm.setAgentVersion(ret.getVersion());
                    // latestAgent is true only when the comparer returns 0 for the instance
                    // platform and the reported version; any other result stores false.
                    bm.setLatestAgent(BareMetal2AgentVersionComparer.compare(bm.getPlatform(), bm.getAgentVersion()) == 0);
                    dbf.update(bm);
                }

                bus.reply(msg, reply);
            }

            @Override
            public Class<BareMetal2GatewayCommands.PingBareMetal2InstanceRsp> getReturnClass() {
                return BareMetal2GatewayCommands.PingBareMetal2InstanceRsp.class;
            }
        }, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
    }

    /**
     * Forwards a username and password to the instance agent. The reply carries only the agent's
     * error, if there is one.
     */
    private void handle(ChangeInstancePasswordThroughGatewayMsg msg) {
        checkStatus();
        ChangeInstancePasswordThroughGatewayReply reply = new ChangeInstancePasswordThroughGatewayReply();

        BareMetal2GatewayCommands.ChangeInstanceSystemPasswordCmd cmd = new BareMetal2GatewayCommands.ChangeInstanceSystemPasswordCmd();
        cmd.setUsername(msg.getUsername());
        cmd.setPassword(msg.getPassword());
        cmd.setBmInstance(buildBmInstance(msg.getInstanceUuid()));
        cmd.setGatewayUuid(msg.getGatewayUuid());

        final String path = buildBmInstanceAgentUrl("/baremetal_instance_agent/v2/.*/password/change", msg.getInstanceUuid());
        restf.asyncJsonPost(path, cmd, new JsonAsyncRESTCallback<AgentResponse>(reply) {
            @Override
            public void fail(ErrorCode err) {
                reply.setError(err);
                bus.reply(msg, reply);
            }

            @Override
            public void success(AgentResponse ret) {
                if (!ret.isSuccess()) {
                    reply.setError(Platform.operr(ret.getError()));
                }

                bus.reply(msg, reply);
            }

            @Override
            public Class<AgentResponse> getReturnClass() {
                return AgentResponse.class;
            }
        }, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
    }

    /**
     * Starts a baremetal2 instance through this gateway, in order. A provision network IP is
     * allocated for the instance's provision nic if it has none in the network; the chassis
     * provision MAC and the network are stored on the instance's provision nic. This gateway is recorded on the
     * instance. The root volume is prepared on the agent. Provision configurations are created.
     * Finally the boot device is set and the chassis powered on. The flow data carries the
     * instance inventory and the provision network uuid for the shared configuration flow.
     * Non-reboot provisioning skips the provision nic step and the volume step.
     */
    protected void startVm(final VmInstanceSpec spec, final NeedReplyMessage msg, final NoErrorCompletion completion) {
        checkStatus();

        // For any other spec the completion is released and this method sends no reply.
        if (!(spec instanceof BareMetal2InstanceSpec)) {
            completion.done();
            return;
        }

        final BareMetal2InstanceSpec bmSpec = (BareMetal2InstanceSpec) spec;

        // The cluster comes from the destination chassis, not from this gateway's own cluster ref,
        // and its provision network is the one used throughout the start.
        String clusterUuid = bmSpec.getDestChassis().getClusterUuid();
        String gatewayUuid = bmSpec.getDestHost().getUuid();
        String instanceUuid = bmSpec.getVmInventory().getUuid();

        String networkUuid = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                .eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, clusterUuid)
                .select(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid).findValue();

        DebugUtils.Assert(networkUuid != null, "no provision network attached in baremetal2 cluster " + clusterUuid);

        // The MAC comes from the chassis nic flagged as the provision nic. Reboot provisioning
        // requires it; non-reboot provisioning may leave it null.
        String mac = Q.New(BareMetal2ChassisNicVO.class)
                .eq(BareMetal2ChassisNicVO_.chassisUuid, bmSpec.getDestChassis().getUuid())
                .eq(BareMetal2ChassisNicVO_.isProvisionNic, true)
                .select(BareMetal2ChassisNicVO_.mac)
                .findValue();

        // The same isNonReboot test as in the flows below, here only to decide whether a missing
        // MAC is fatal.
        if (!BareMetal2Utils.isNonReboot(bmSpec.getDestChassis().getUuid(), bmSpec.getProvisionType())) {
            DebugUtils.Assert(mac != null, String.format("cannot find the mac address of provision nic of baremetal2 instance[uuid:%s]", instanceUuid));
        }

        final FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName(String.format("start-baremetal2-instance-%s", bmSpec.getVmInventory().getUuid()));
        // The seeded instance inventory and provision network uuid are read by flows built outside
        // this method.
        Map data = new HashMap<>();
        data.put(BareMetal2InstanceConstant.Params.BareMetal2InstanceInventory, bmSpec.getVmInventory());
        data.put(BareMetal2InstanceConstant.Params.ProvisionNetworkUuid, networkUuid);

        chain.setData(data);
        chain.then(new AllocateProvisionNicIpFlow(this, instanceUuid, networkUuid, mac, bmSpec)).then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // non-reboot provisioning has no provision nic to bind
                if (BareMetal2Utils.isNonReboot(bmSpec.getDestChassis().getUuid(), bmSpec.getProvisionType())) {
                    trigger.next();
                    return;
                }

                BareMetal2InstanceProvisionNicVO nic = dbf.findByUuid(instanceUuid, BareMetal2InstanceProvisionNicVO.class);
                // Only an existing provision nic row is updated; with none, the step passes and no
                // row is created.
                if (nic != null) {
                    nic.setMac(mac);
                    nic.setNetworkUuid(networkUuid);
                    dbf.update(nic);
                }

                trigger.next();
            }
        }).then(new NoRollbackFlow() {
            @Override
            public void run(final FlowTrigger trigger, Map data) {
                BareMetal2InstanceVO bm = dbf.findByUuid(instanceUuid, BareMetal2InstanceVO.class);
                // Recorded before the volume and configuration steps, because buildBmInstance
                // derives the gateway IP from the instance's gateway uuid when no storage gateway
                // IP is given.
                bm.setGatewayUuid(spec.getDestHost().getUuid());
                dbf.update(bm);
                trigger.next();
            }
        }).then(new NoRollbackFlow() {
            @Override
            public void run(final FlowTrigger trigger, Map data) {
                if (BareMetal2Utils.isNonReboot(bmSpec.getDestChassis().getUuid(), bmSpec.getProvisionType())) {
                    trigger.next();
                    return;
                }

                BareMetal2GatewayCommands.PrepareVolumeForInstanceCmd cmd = new BareMetal2GatewayCommands.PrepareVolumeForInstanceCmd();
                cmd.setBmInstance(buildBmInstance(instanceUuid));
                // The root volume comes from the spec's destination root volume, not from a lookup
                // by instance.
                cmd.setVolume(buildVolume(spec.getDestRootVolume().getUuid(), instanceUuid));
                cmd.setGatewayUuid(gatewayUuid);

                restf.asyncJsonPost(prepareVolumeForInstancePath, cmd, new JsonAsyncRESTCallback<AgentResponse>(trigger) {
                    @Override
                    public void fail(ErrorCode err) {
                        trigger.fail(err);
                    }

                    @Override
                    public void success(AgentResponse ret) {
                        if (ret.isSuccess()) {
                            trigger.next();
                        } else {
                            trigger.fail(Platform.operr(ret.getError()));
                        }
                    }

                    @Override
                    public Class<AgentResponse> getReturnClass() {
                        return AgentResponse.class;
                    }
                });
            }
        }).then(new BareMetal2InstanceCreateProvisionConfigurationsFlow())
                .then(new NoRollbackFlow() {
                    @Override
                    public void run(final FlowTrigger trigger, Map data) {
                        BareMetal2IpmiChassisInventory chassis = BareMetal2IpmiChassisInventory.valueOf(
                                dbf.findByUuid(bmSpec.getDestChassis().getUuid(), BareMetal2IpmiChassisVO.class));
                        // The boot device follows getChassisVMBootDev. Its result is not checked;
                        // only power-on decides whether the start succeeds.
                        chassisHelper.setBareMetal2ChassisBootDev(chassis, getChassisVMBootDev(chassis));

                        // powerOnBareMetal2Chassis returns false on failure, which fails the
                        // chain. Steps before it are NoRollbackFlow, so the records written for
                        // the nic and gateway stay as they are.
                        if (chassisHelper.powerOnBareMetal2Chassis(chassis, null)) {
                            trigger.next();
                        } else {
                            trigger.fail(Platform.operr("failed to power on baremetal2 chassis[uuid:%s]", chassis.getUuid()));
                        }
                    }
                }).done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                logger.debug(String.format("successfully started baremetal2 instance[uuid:%s]", spec.getVmInventory().getUuid()));
                MessageReply reply = new MessageReply();
                bus.reply(msg, reply);
                completion.done();
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                logger.warn(String.format("failed to start baremetal2 instance[uuid:%s], %s", spec.getVmInventory().getUuid(), errCode));
                MessageReply reply = new MessageReply();
                reply.setError(errCode);
                bus.reply(msg, reply);
                completion.done();
            }
        }).start();
    }

    /**
     * Picks the boot device for running an instance: provision type Remote gives ipxe, any other
     * type gives disk. The chassis provision type must be non-null, since equals is called on it.
     */
    final String getChassisVMBootDev(BareMetal2IpmiChassisInventory chassis) {
        if (chassis.getProvisionType().equals(BareMetal2ProvisionType.Remote.toString())) {
            return "ipxe";
        } else {
            return "disk";
        }
    }

    /**
     * stopVm parses the message's stop type with valueOf, so these names must match that string
     * exactly, including case.
     */
    enum StopBareMetal2InstanceType {
        stopByIpmi, stopByAgent, stopByAgentThenIpmi
    }

    /**
     * Powers the chassis off through IPMI and settles the flow itself: next on success, fail with
     * an operr otherwise. Callers must not touch the trigger afterwards.
     */
    final void stopBareMetal2InstanceUsingIpmitool(BareMetal2IpmiChassisInventory chassis, FlowTrigger trigger) {
        boolean success = chassisHelper.powerOffBareMetal2Chassis(chassis);
        if (success) {
            logger.debug(String.format("successfully power off baremetal2 chassis[uuid:%s] by bm agent", chassis.getUuid()));
            trigger.next();
        } else {
            trigger.fail(Platform.operr("failed to power off baremetal2 chassis[uuid:%s] using ipmitool", chassis.getUuid()));
        }
    }

    /**
     * Stops an instance by the method named in the message. Afterwards it resets the chassis boot
     * device for the next start and deletes the instance's provision configurations on this
     * gateway. stopByAgentThenIpmi falls back to IPMI power-off after both a transport failure and
     * an agent-reported failure. stopByAgent fails the chain instead.
     */
    protected void stopVm(final StopVmOnHypervisorMsg msg, final NoErrorCompletion completion) {
        checkStatus();

        final BareMetal2InstanceVO bm = dbf.findByUuid(msg.getVmInventory().getUuid(), BareMetal2InstanceVO.class);
        final BareMetal2IpmiChassisVO chassis = dbf.findByUuid(bm.getChassisUuid(), BareMetal2IpmiChassisVO.class);

        FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName(String.format("stop-baremetal2-instance-%s", bm.getUuid()));
        chain.then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // valueOf throws IllegalArgumentException for a name that is not one of the three
                // constants, and NullPointerException for a null type.
                final StopBareMetal2InstanceType type = StopBareMetal2InstanceType.valueOf(msg.getType());
                final String path = buildBmInstanceAgentUrl("/baremetal_instance_agent/v2/.*/stop", bm.getUuid());
                switch (type) {
                    case stopByIpmi: {
                        stopBareMetal2InstanceUsingIpmitool(BareMetal2IpmiChassisInventory.valueOf(chassis), trigger);
                    }
                    break;
                    case stopByAgentThenIpmi: {
                        final BareMetal2GatewayCommands.StopBareMetal2InstanceCmd agentCmd = new BareMetal2GatewayCommands.StopBareMetal2InstanceCmd();
                        agentCmd.setBmInstance(buildBmInstance(bm.getUuid()));
                        // The gateway uuid sent is the host uuid from the message.
                        agentCmd.setGatewayUuid(msg.getHostUuid());

                        restf.asyncJsonPost(path, agentCmd, new JsonAsyncRESTCallback<AgentResponse>(trigger, msg) {
                            @Override
                            public void success(AgentResponse ret) {
                                if (ret.isSuccess()) {
                                    logger.debug(String.format("successfully stopped baremetal2 chassis[uuid:%s] by bm agent", chassis.getUuid()));
                                    trigger.next();
                                } else {
                                    logger.debug(String.format("fail to stop baremetal2 chassis[uuid:%s] using bm agent [cause:%s], will stop it with ipmitool",
                                            chassis.getUuid(), ret.getError()));

                                    // The agent refused the stop, so the chassis is powered off
                                    // directly, and that power-off alone decides the step's
                                    // outcome.
                                    stopBareMetal2InstanceUsingIpmitool(BareMetal2IpmiChassisInventory.valueOf(chassis), trigger);
                                }
                            }

                            @Override
                            public void fail(ErrorCode err) {
                                logger.debug(String.format("fail to stop baremetal2 chassis[uuid:%s] using bm agent [cause:%s], will stop it with ipmitool",
                                        chassis.getUuid(), err));

                                // A transport failure or timeout is handled the same way as an
                                // agent refusal: IPMI power-off decides the outcome.
                                stopBareMetal2InstanceUsingIpmitool(BareMetal2IpmiChassisInventory.valueOf(chassis), trigger);
                            }

                            @Override
                            public Class<AgentResponse> getReturnClass() {
                                return AgentResponse.class;
                            }
                        }, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
                    }
                    break;
                    case stopByAgent: {
                        final BareMetal2GatewayCommands.StopBareMetal2InstanceCmd agentCmd = new BareMetal2GatewayCommands.StopBareMetal2InstanceCmd();
                        agentCmd.setBmInstance(buildBmInstance(bm.getUuid()));
                        agentCmd.setGatewayUuid(msg.getHostUuid());

                        restf.asyncJsonPost(path, agentCmd, new JsonAsyncRESTCallback<AgentResponse>(trigger, msg) {
                            @Override
                            public void success(AgentResponse ret) {
                                // With stopByAgent there is no IPMI fallback, so an agent refusal
                                // fails the stop.
                                if (!ret.isSuccess()) {
                                    trigger.fail(Platform.operr(ret.getError()));
                                } else {
                                    trigger.next();
                                }
                            }

                            @Override
                            public void fail(ErrorCode err) {
                                trigger.fail(err);
                            }

                            @Override
                            public Class<AgentResponse> getReturnClass() {
                                return AgentResponse.class;
                            }
                        }, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
                    }
                    break;
                }
            }
        }).then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                BareMetal2IpmiChassisInventory inventory = BareMetal2IpmiChassisInventory.valueOf(chassis);
                // The boot device is chosen as in startVm, so the next start boots the way its
                // provision type requires.
                chassisHelper.setBareMetal2ChassisBootDev(inventory, getChassisVMBootDev(inventory));
                trigger.next();
            }
        }).then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                logger.debug(String.format("baremetal2 instance[uuid:%s] has been stopped", bm.getUuid()));
                trigger.next();
            }
        }).then(getDestroyProvisionConfigurationsInGatewayFlow(bm));

        chain.done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                bus.reply(msg, new StopVmOnHypervisorReply());
                completion.done();
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                StopVmOnHypervisorReply reply = new StopVmOnHypervisorReply();
                reply.setError(errCode);
                bus.reply(msg, reply);
                completion.done();
            }
        }).start();

    }

    /**
     * Destroys an instance. The chassis is powered off by IPMI when one is recorded and still
     * exists, the gateway agent is asked to destroy all the instance's volumes, and the provision
     * configurations are deleted. A failed power-off or volume destroy stops the chain before the
     * configurations are deleted.
     */
    protected void destroyVm(final DestroyVmOnHypervisorMsg msg, final NoErrorCompletion completion) {
        checkStatus();
        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getVmInventory().getUuid(), BareMetal2InstanceVO.class);
        FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName(String.format("destroy-baremetal2-instance-%s", bm.getUuid()));

        chain.then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // An instance with no chassis, or whose chassis row is gone, skips the power-off.
                if (bm.getChassisUuid() == null) {
                    trigger.next();
                    return;
                }

                BareMetal2IpmiChassisVO chassis = dbf.findByUuid(bm.getChassisUuid(), BareMetal2IpmiChassisVO.class);
                if (chassis == null) {
                    trigger.next();
                    return;
                }

                stopBareMetal2InstanceUsingIpmitool(BareMetal2IpmiChassisInventory.valueOf(chassis), trigger);
            }
        }).then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                BareMetal2GatewayCommands.DestroyVolumeForInstanceCmd cmd = new BareMetal2GatewayCommands.DestroyVolumeForInstanceCmd();
                cmd.setBmInstance(buildBmInstance(bm.getUuid()));
                // Every volume currently recorded on the instance is sent together in one command.
                cmd.setVolumes(buildVolumes(bm.getUuid()));
                cmd.setGatewayUuid(self.getUuid());

                restf.asyncJsonPost(destroyVolumeForInstancePath, cmd, new JsonAsyncRESTCallback<AgentResponse>(trigger) {
                    @Override
                    public void success(AgentResponse ret) {
                        if (!ret.isSuccess()) {
                            trigger.fail(Platform.operr(ret.getError()));
                        } else {
                            trigger.next();
                        }
                    }

                    @Override
                    public void fail(ErrorCode err) {
                        trigger.fail(err);
                    }

                    @Override
                    public Class<AgentResponse> getReturnClass() {
                        return AgentResponse.class;
                    }
                }, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
            }
        }).then(getDestroyProvisionConfigurationsInGatewayFlow(bm));

        chain.done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                bus.reply(msg, new DestroyVmOnHypervisorReply());
                completion.done();
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                DestroyVmOnHypervisorReply reply = new DestroyVmOnHypervisorReply();
                reply.setError(errCode);
                bus.reply(msg, reply);
                completion.done();
            }
        }).start();
    }

    /**
     * Sends a delete-configuration message to this gateway's own host service and continues
     * whatever the reply, so a failed delete never fails stop or destroy. With a null storage
     * gateway IP, buildBmInstance uses the provision IP of the instance's gateway.
     */
    private Flow getDestroyProvisionConfigurationsInGatewayFlow(BareMetal2InstanceVO bm) {
        return new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, final Map data) {
                final DeleteProvisionConfigurationInGatewayMsg cmsg = new DeleteProvisionConfigurationInGatewayMsg();
                cmsg.setInstanceUuid(bm.getUuid());
                cmsg.setGatewayUuid(self.getUuid());
                cmsg.setStorageGatewayIpAddress(null);
                bus.makeTargetServiceIdByResourceUuid(cmsg, "host", self.getUuid());
                bus.send(cmsg, new CloudBusCallBack(trigger) {
                    @Override
                    public void run(MessageReply re) {
                        trigger.next();
                    }
                });
            }
        };
    }

    /**
     * Reports instance states from chassis power status read over IPMI. For example, Chassis Power
     * is on maps to Running, Chassis Power is off maps to Stopped, and any other text maps to
     * Unknown. An instance with no chassis is Stopped. Instances whose chassis row is missing, or
     * which are not found, are left out of the map.
     */
    protected void handle(CheckVmStateOnHypervisorMsg msg) {
        CheckVmStateOnHypervisorReply reply = new CheckVmStateOnHypervisorReply();
        // An empty or null uuid list is answered with an error rather than an empty map.
        if (CollectionUtils.isEmpty(msg.getVmInstanceUuids())) {
            reply.setError(Platform.operr("vmInstanceUuids is empty"));
            bus.reply(msg, reply);
            return;
        }

        // Read from the cached self, so the gateway must be Connected in that view for any chassis
        // to be queried.
        if (self.getStatus() != HostStatus.Connected) {
            reply.setError(Platform.operr("the baremetal2 gateway[uuid:%s, status:%s] is not Connected",
                    self.getUuid(), self.getStatus()));

            bus.reply(msg, reply);
            return;
        }

        List<BareMetal2InstanceVO> instances = Q.New(BareMetal2InstanceVO.class)
                .in(ResourceVO_.uuid, msg.getVmInstanceUuids())
                .list();

        Map<String, String> states = new HashMap<>();
        for (BareMetal2InstanceVO instance : instances) {
            if (instance.getChassisUuid() == null) {
                states.put(instance.getUuid(), VmInstanceState.Stopped.toString());
                continue;
            }
            String chassisUuid = instance.getChassisUuid();
            BareMetal2IpmiChassisVO chassis = dbf.findByUuid(chassisUuid, BareMetal2IpmiChassisVO.class);
            if (chassis == null) {
                continue;
            }
            String powerStatus = chassisHelper.getBareMetal2ChassisPowerStatus(BareMetal2IpmiChassisInventory.valueOf(chassis));
            // The strings are matched exactly, so any other output, including an error text,
            // yields Unknown.
            if (powerStatus.equals("Chassis Power is on")) {
                states.put(instance.getUuid(), VmInstanceState.Running.toString());
            } else if (powerStatus.equals("Chassis Power is off")) {
                states.put(instance.getUuid(), VmInstanceState.Stopped.toString());
            } else {
                states.put(instance.getUuid(), VmInstanceState.Unknown.toString());
            }
        }
        reply.setStates(states);
        bus.reply(msg, reply);
    }

    /**
     * Links a newly attached nic to a bond of the instance's chassis when the nic's MAC is one of
     * the bond's slaves. Slaves are a comma-separated list that is not trimmed. For slaves m1,m2 a
     * nic with MAC m2 matches, while for m1, m2 the entry is " m2" and does not match. The first
     * matching bond wins; with no bonds or no match nothing is written.
     */
    private void completeNetworkService(final VmAttachNicOnHypervisorMsg msg) {
        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getNicInventory().getVmInstanceUuid(), BareMetal2InstanceVO.class);
        List<BareMetal2BondingVO> bonds = Q.New(BareMetal2BondingVO.class)
                .eq(BareMetal2BondingVO_.chassisUuid, bm.getChassisUuid())
                .list();

        if (bonds.isEmpty()) {
            return;
        }

        VmNicVO nicVO = dbf.findByUuid(msg.getNicInventory().getUuid(), VmNicVO.class);
        Optional<BareMetal2BondingVO> opt = bonds.stream().filter(v -> {
            // Split on commas only, so whitespace around an entry prevents a match.
            List<String> slaves = Arrays.asList(v.getSlaves().split(","));
            return slaves.contains(nicVO.getMac());
        }).findFirst();

        if (!opt.isPresent()) {
            return;
        }

        // Only the ref row is written; the bond row itself is unchanged.
        BareMetal2BondingNicRefVO ref = new BareMetal2BondingNicRefVO();
        ref.setBondingUuid(opt.get().getUuid());
        ref.setNicUuid(nicVO.getUuid());
        ref.setInstanceUuid(bm.getUuid());
        dbf.persist(ref);
    }

    /**
     * Attaches a nic to a Connected instance through its agent, reporting the agent's answer in
     * the reply.
     */
    protected void attachNic(final VmAttachNicOnHypervisorMsg msg, final NoErrorCompletion completion) {
        checkStatus();
        // Runs before buildNic, so the bonding ref exists when the nic is described and the
        // command carries type bond for a bonded nic. The ref is written before the status check,
        // so it remains even when the instance turns out not to be Connected.
        completeNetworkService(msg);

        final VmAttachNicOnHypervisorReply reply = new VmAttachNicOnHypervisorReply();
        final String bmUuid = msg.getNicInventory().getVmInstanceUuid();
        final String nicUuid = msg.getNicInventory().getUuid();
        final String gatewayUuid = msg.getHostUuid();

        final BareMetal2InstanceVO bm = dbf.findByUuid(bmUuid, BareMetal2InstanceVO.class);
        if (bm.getStatus() != BareMetal2InstanceStatus.Connected) {
            reply.setError(Platform.operr("baremetal2 instance[uuid:%s] not connected, cannot attach nic to it",
                    bmUuid));
            bus.reply(msg, reply);
            completion.done();
            return;
        }

        BareMetal2GatewayCommands.AttachNicToInstanceCmd cmd = new BareMetal2GatewayCommands.AttachNicToInstanceCmd();
        cmd.setBmInstance(buildBmInstance(bmUuid));
        cmd.setNic(buildNic(nicUuid));
        cmd.setGatewayUuid(gatewayUuid);

        final String path = buildBmInstanceAgentUrl("/baremetal_instance_agent/v2/.*/nic/attach", bmUuid);
        restf.asyncJsonPost(path, cmd, new JsonAsyncRESTCallback<AgentResponse>(reply) {
            @Override
            public void fail(ErrorCode err) {
                reply.setError(err);
                bus.reply(msg, reply);
                completion.done();
            }

            @Override
            public void success(AgentResponse ret) {
                if (!ret.isSuccess()) {
                    reply.setError(Platform.operr(ret.getError()));
                } else {
                    logger.debug(String.format("attached nic[uuid:%s] to baremetal2 instance[uuid:%s] through gateway[uuid:%s]",
                            nicUuid, bmUuid, gatewayUuid));
                }

                bus.reply(msg, reply);
                completion.done();
            }

            @Override
            public Class<AgentResponse> getReturnClass() {
                return AgentResponse.class;
            }
        }, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
    }

    /**
     * Removes the whole bonding row that the nic belongs to, found through its nic ref; a nic in
     * no bond changes nothing.
     */
    final void cleanUpNetworkService(String nicUuid) {
        String bondUuid = Q.New(BareMetal2BondingNicRefVO.class)
                .select(BareMetal2BondingNicRefVO_.bondingUuid)
                .eq(BareMetal2BondingNicRefVO_.nicUuid, nicUuid)
                .findValue();

        if (bondUuid == null) {
            return;
        }

        dbf.removeByPrimaryKey(bondUuid, BareMetal2BondingVO.class);
    }

    /**
     * Detaches a nic from a Connected instance through its agent. The nic is described before any
     * cleanup, so a bonded nic goes out as type bond.
     */
    protected void detachNic(final DetachNicFromVmOnHypervisorMsg msg, final NoErrorCompletion completion) {
        checkStatus();
        DetachNicFromVmOnHypervisorReply reply = new DetachNicFromVmOnHypervisorReply();
        final String bmUuid = msg.getVmInstanceUuid();
        final String nicUuid = msg.getNic().getUuid();
        final String gatewayUuid = msg.getHostUuid();

        final BareMetal2InstanceVO bm = dbf.findByUuid(bmUuid, BareMetal2InstanceVO.class);
        if (bm.getStatus() != BareMetal2InstanceStatus.Connected) {
            reply.setError(Platform.operr("baremetal2 instance[uuid:%s] is not connected, cannot detach nic from it",
                    bmUuid));
            bus.reply(msg, reply);
            completion.done();
            return;
        }

        BareMetal2GatewayCommands.DetachNicFromInstanceCmd cmd = new BareMetal2GatewayCommands.DetachNicFromInstanceCmd();
        cmd.setBmInstance(buildBmInstance(bmUuid));
        cmd.setNic(buildNic(nicUuid));
        cmd.setGatewayUuid(gatewayUuid);

        final String path = buildBmInstanceAgentUrl("/baremetal_instance_agent/v2/.*/nic/detach", bmUuid);
        restf.asyncJsonPost(path, cmd, new JsonAsyncRESTCallback<AgentResponse>(reply) {
            @Override
            public void fail(ErrorCode err) {
                reply.setError(err);
                bus.reply(msg, reply);
                completion.done();
            }

            @Override
            public void success(AgentResponse ret) {
                if (!ret.isSuccess()) {
                    reply.setError(Platform.operr(ret.getError()));
                } else {
                    logger.debug(String.format("detached nic[uuid:%s] from baremetal2 instance[uuid:%s] through gateway[uuid:%s]",
                            nicUuid, bmUuid, gatewayUuid));
                    // Bond cleanup follows only a confirmed detach, so a failed detach keeps the
                    // bond records.
                    cleanUpNetworkService(nicUuid);
                }

                bus.reply(msg, reply);
                completion.done();
            }

            @Override
            public Class<AgentResponse> getReturnClass() {
                return AgentResponse.class;
            }
        }, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
    }

    /**
     * Adds Ceph third-party access details to a block volume's transfer object: the platform token
     * tag of its primary storage, the hostname of a Connected mon, and the SDK timeout.
     */
    final void rebuildBlockVolumeTo(BareMetal2GatewayCommands.VolumeTO volumeTO, String volumeUuid) {
        String primaryStorageUuid = Q.New(BlockVolumeVO.class).eq(ResourceVO_.uuid, volumeUuid).select(VolumeAO_.primaryStorageUuid).findValue();
        if (StringUtils.isEmpty(primaryStorageUuid)) {
            return;
        }
        // Volumes that are not block volumes, or whose storage type is Addon, keep their transfer
        // object unchanged.
        if (isAddonPrimaryStorageVolume(primaryStorageUuid)) {
            return;
        }

        // getCephMonIp throws OperationFailureException when no mon is Connected, which interrupts
        // the flow that called it.
        volumeTO.setToken(CephSystemTags.THIRDPARTY_PLATFORM.getTokenByResourceUuid(primaryStorageUuid, "thirdPartyPlatformToken"));
        volumeTO.setMonIp(getCephMonIp(primaryStorageUuid));
        volumeTO.setTpTimeout(CephGlobalConfig.THIRD_PARTY_SDK_TIMEOUT.value(String.class));
    }

    /**
     * True only when the primary storage row exists and its type is exactly Addon.
     */
    final boolean isAddonPrimaryStorageVolume(String volumePrimaryStorageUuid) {
        return Q.New(PrimaryStorageVO.class).eq(ResourceVO_.uuid, volumePrimaryStorageUuid).eq(PrimaryStorageAO_.type, "Addon").isExists();
    }

    /**
     * Attaches a volume to a Connected instance in three shared flows: choose the storage gateway
     * IP from the volume's iSCSI path, activate the volume on this gateway through the storage
     * node service, then post a prepare-volume command to the gateway agent. A failure in the
     * third step rolls the second back by deactivating the volume.
     */
    protected void attachVolume(final AttachVolumeToVmOnHypervisorMsg msg, final NoErrorCompletion completion) {
        checkStatus();
        final String bmUuid = msg.getVmInventory().getUuid();
        AttachVolumeToVmOnHypervisorReply reply = new AttachVolumeToVmOnHypervisorReply();
        BareMetal2InstanceVO bm = dbf.findByUuid(bmUuid, BareMetal2InstanceVO.class);
        if (bm.getStatus() != BareMetal2InstanceStatus.Connected) {
            reply.setError(Platform.operr("baremetal2 instance[uuid:%s] is not connected, cannot attach volume to it",
                    bmUuid));
            bus.reply(msg, reply);
            completion.done();
            return;
        }

        // A share flow chain, so the storage gateway IP put in data by the first flow is read back
        // by the third.
        FlowChain chain = FlowChainBuilder.newShareFlowChain();
        chain.setName("attach-volume-to-baremetal2-instance");
        chain.then(new ShareFlow() {
            @Override
            public void setup() {
                flow(new NoRollbackFlow() {
                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        List<String> gatewayIps = getGatewayIps(msg.getVolume());

                        logger.info(String.format("gateways[uuid: %s] to which the volume[uuid:%s] belongs",
                                gatewayIps, msg.getVolume().getUuid()));
                        // getGatewayIps returns an empty list for storage without a node service
                        // or an active path not starting with iscsi, so such volumes fail here.
                        if (gatewayIps == null || gatewayIps.isEmpty()) {
                            trigger.fail(Platform.err(SysErrors.INTERNAL_ERROR, "cannot find the gateway ip to which the volume belongs"));
                        } else if (gatewayIps.contains(self.getManagementIp())) {
                            // this means that the primary storage gateway is the same as the kvm gateway
                            data.put("storageGatewayIpAddress", null);
                            trigger.next();
                        } else {
                            // The first entry of the sorted list, so the choice does not depend on
                            // the host order in the path.
                            data.put("storageGatewayIpAddress", gatewayIps.get(0));
                            trigger.next();
                        }
                    }
                });

                // Activation rolls back if the agent call fails, so the volume is not left active
                // on this gateway.
                flow(new Flow() {
                    String __name__ = "active-volume-on-shared-mount-point-primary-storage";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        BaseVolumeInfo svol = BaseVolumeInfo.valueOf(msg.getVolume());
                        PrimaryStorageNodeSvc nodeSvc = extPsFactory.getNodeSvc(svol.getPrimaryStorageUuid());
                        if (nodeSvc == null) {
                            trigger.next();
                            return;
                        }

                        Completion completion = new Completion(trigger) {
                            @Override
                            public void success() {
                                trigger.next();
                            }

                            @Override
                            public void fail(ErrorCode errorCode) {
                                trigger.fail(errorCode);
                            }
                        };
                        nodeSvc.activate(BaseVolumeInfo.valueOf(msg.getVolume()), HostInventory.valueOf(self), svol.isShareable(), completion);
                    }

                    // Mirrors run: without a node service nothing was activated, so there is
                    // nothing to undo.
                    @Override
                    public void rollback(FlowRollback trigger, Map data) {
                        BaseVolumeInfo svol = BaseVolumeInfo.valueOf(msg.getVolume());
                        PrimaryStorageNodeSvc nodeSvc = extPsFactory.getNodeSvc(svol.getPrimaryStorageUuid());
                        if (nodeSvc == null) {
                            trigger.rollback();
                            return;
                        }

                        Completion completion = new Completion(trigger) {
                            @Override
                            public void success() {
                                trigger.rollback();
                            }

                            @Override
                            public void fail(ErrorCode errorCode) {
                                // A failed deactivation still continues the rollback, so one
                                // storage error cannot stop the remaining rollbacks.
                                trigger.rollback();
                            }
                        };
                        nodeSvc.deactivate(BaseVolumeInfo.valueOf(msg.getVolume()), HostInventory.valueOf(self), svol.isShareable(), completion);
                    }
                });

                flow(new NoRollbackFlow() {
                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        // Null means this gateway itself serves the storage, and buildBmInstance
                        // then uses the instance's gateway provision IP.
                        String storageGatewayIpAddress = (String) data.get("storageGatewayIpAddress");

                        BareMetal2GatewayCommands.AttachVolumeForInstanceCmd cmd = new BareMetal2GatewayCommands.AttachVolumeForInstanceCmd();
                        cmd.setBmInstance(buildBmInstance(bmUuid, storageGatewayIpAddress));
                        cmd.setVolume(buildVolume(msg.getVolume().getUuid(), bmUuid));
                        cmd.setGatewayUuid(msg.getHostUuid());
                        // Only root volumes require a provision MAC and receive the Ceph access
                        // fields; data volumes go out as buildVolume made them.
                        boolean isRoot = VolumeType.Root.toString().equals(msg.getVolume().getType());
                        if (isRoot && cmd.getBmInstance().getProvisionMac() == null) {
                            trigger.fail(Platform.operr("no provision nic found for baremetal2 instance[uuid:%s]",
                                    msg.getVmInventory().getUuid()));
                            return;
                        }

                        if (isRoot) {
                            rebuildBlockVolumeTo(cmd.getVolume(), msg.getVolume().getUuid());
                        }

                        // The same agent endpoint that startVm uses to prepare the root volume.
                        restf.asyncJsonPost(prepareVolumeForInstancePath, cmd, new JsonAsyncRESTCallback<AgentResponse>(trigger) {
                            @Override
                            public void fail(ErrorCode err) {
                                trigger.fail(err);
                            }

                            @Override
                            public void success(AgentResponse ret) {
                                if (!ret.isSuccess()) {
                                    trigger.fail(Platform.operr(ret.getError()));
                                    return;
                                }

                                trigger.next();
                            }

                            @Override
                            public Class<AgentResponse> getReturnClass() {
                                return AgentResponse.class;
                            }
                        }, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
                    }
                });

                done(new FlowDoneHandler(completion) {
                    @Override
                    public void handle(Map data) {
                        bus.reply(msg, reply);
                        completion.done();
                    }
                });

                error(new FlowErrorHandler(completion) {
                    @Override
                    public void handle(ErrorCode errCode, Map data) {
                        reply.setError(errCode);
                        bus.reply(msg, reply);
                        completion.done();
                    }
                });
            }
        }).start();
    }

    /**
     * Lists the storage server hosts named in the volume's active path for this gateway, sorted.
     * An empty list means storage without a node service or a path that is not iSCSI.
     */
    protected List<String> getGatewayIps(VolumeInventory volumeInventory) {
        BaseVolumeInfo vol = BaseVolumeInfo.valueOf(volumeInventory);
        PrimaryStorageNodeSvc nodeSvc = extPsFactory.getNodeSvc(vol.getPrimaryStorageUuid());
        if (nodeSvc == null) {
            return new ArrayList<>();
        }

        String path = nodeSvc.getActivePath(vol, HostInventory.valueOf(self), vol.isShareable());
        // Any non-empty path that does not start with iscsi falls through to the empty list.
        if (!StringUtils.isEmpty(path) && path.startsWith("iscsi")) {
            String[] serverHostNames;
            try {
                URI uri = new URI(path);
                serverHostNames = uri.getAuthority().split(":")[0].split(",");
                // Sorted in place as strings, so the example above yields a then b.
                Arrays.sort(serverHostNames);
            } catch (URISyntaxException e) {
                throw new OperationFailureException(Platform.operr(e.getMessage()));
            }
            return new ArrayList<>(Arrays.asList(serverHostNames));
        }

        return new ArrayList<>();
    }

    /**
     * Detaches one volume from a Connected instance by posting it to the agent's volume destroy
     * endpoint, the one destroyVm uses for all volumes at once.
     */
    protected void detachVolume(final DetachVolumeFromVmOnHypervisorMsg msg, final NoErrorCompletion completion) {
        checkStatus();
        final String bmUuid = msg.getVmInventory().getUuid();
        DetachVolumeFromVmOnHypervisorReply reply = new DetachVolumeFromVmOnHypervisorReply();
        BareMetal2InstanceVO bm = dbf.findByUuid(bmUuid, BareMetal2InstanceVO.class);
        if (bm.getStatus() != BareMetal2InstanceStatus.Connected) {
            reply.setError(Platform.operr("baremetal2 instance[uuid:%s] is not connected, cannot attach volume to it",
                    bmUuid));
            bus.reply(msg, reply);
            completion.done();
            return;
        }

        FlowChain chain = FlowChainBuilder.newShareFlowChain();
        chain.setName("detach-volume-from-baremetal2-instance");
        chain.then(new ShareFlow() {
            @Override
            public void setup() {
                flow(new NoRollbackFlow() {
                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        BareMetal2GatewayCommands.DetachVolumeFromInstanceCmd cmd = new BareMetal2GatewayCommands.DetachVolumeFromInstanceCmd();
                        // No storage gateway IP is passed, so the command carries the instance's
                        // gateway provision IP.
                        cmd.setBmInstance(buildBmInstance(bmUuid));
                        cmd.setVolume(buildVolume(msg.getVolume().getUuid(), bmUuid));
                        cmd.setGatewayUuid(msg.getHostUuid());

                        // Any failure fails the single flow, and the error handler puts it in the
                        // reply.
                        restf.asyncJsonPost(destroyVolumeForInstancePath, cmd, new JsonAsyncRESTCallback<AgentResponse>(trigger) {
                            @Override
                            public void fail(ErrorCode err) {
                                trigger.fail(err);
                            }

                            @Override
                            public void success(AgentResponse ret) {
                                if (!ret.isSuccess()) {
                                    trigger.fail(Platform.operr(ret.getError()));
                                    return;
                                }

                                trigger.next();
                            }

                            @Override
                            public Class<AgentResponse> getReturnClass() {
                                return AgentResponse.class;
                            }
                        }, TimeUnit.SECONDS, BareMetal2GlobalProperty.BM_AGENT_TIMEOUT_IN_SECONDS);
                    }
                });

                done(new FlowDoneHandler(completion) {
                    @Override
                    public void handle(Map data) {
                        bus.reply(msg, reply);
                        completion.done();
                    }
                });

                error(new FlowErrorHandler(completion) {
                    @Override
                    public void handle(ErrorCode errCode, Map data) {
                        reply.setError(errCode);
                        bus.reply(msg, reply);
                        completion.done();
                    }
                });
            }
        }).start();
    }

    /**
     * Tells the snapshot command whether it is taken online on a baremetal2 instance.
     */
    protected void completeTakeSnapshotCmd(TakeSnapshotOnHypervisorMsg msg, KVMAgentCommands.TakeSnapshotCmd cmd) {
        if (msg.getVmUuid() == null) {
            return;
        }

        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getVmUuid(), BareMetal2InstanceVO.class);
        // True only for a baremetal2 instance in state Running; a uuid that is no baremetal2
        // instance gives false.
        cmd.setBaremetal2InstanceOnlineSnapshot(bm != null && bm.getState() == VmInstanceState.Running);
    }

    /**
     * The short form without a storage gateway IP, so the instance's gateway provision IP is used.
     */
    final BareMetal2GatewayCommands.BareMetal2InstanceTO buildBmInstance(String bmUuid) {
        return buildBmInstance(bmUuid, null);
    }

    /**
     * Describes an instance for an agent command: uuid, gateway IP, provision IP and MAC, nics,
     * image and architecture, provision type and an optional custom IQN. Callers test the
     * provision MAC for null to refuse provisioning operations on instances without a provision
     * nic.
     */
    @Transactional(readOnly = true)
    private BareMetal2GatewayCommands.BareMetal2InstanceTO buildBmInstance(String bmUuid, String storageGatewayIpAddress) {
        BareMetal2GatewayCommands.BareMetal2InstanceTO instance = new BareMetal2GatewayCommands.BareMetal2InstanceTO();
        BareMetal2InstanceVO bmVO = dbf.findByUuid(bmUuid, BareMetal2InstanceVO.class);

        instance.setUuid(bmUuid);
        if (storageGatewayIpAddress == null) {
            // Joins the instance to its gateway and to that gateway's provision nic, which shares
            // the gateway's uuid. The value is null when the instance has no gateway or the
            // gateway has no provision nic.
            String gatewayIp = SQL.New("select nic.ip from BareMetal2GatewayProvisionNicVO nic, BareMetal2GatewayVO gateway, BareMetal2InstanceVO instance where instance.uuid = :bmUuid and instance.gatewayUuid = gateway.uuid and nic.uuid = gateway.uuid")
                    .param("bmUuid", bmUuid)
                    .find();

            instance.setGatewayIp(gatewayIp);
        } else {
            instance.setGatewayIp(storageGatewayIpAddress);
        }

        // The instance provision nic row shares the instance's uuid. Without it, the provision IP
        // and MAC stay null.
        BareMetal2InstanceProvisionNicVO instanceNic = dbf.findByUuid(bmUuid, BareMetal2InstanceProvisionNicVO.class);

        if (instanceNic != null) {
            instance.setProvisionIp(instanceNic.getIp());
            instance.setProvisionMac(instanceNic.getMac());
        }

        // buildNics lists the vm nics and then the bonded provision nic, if there is one.
        instance.setNics(buildNics(bmUuid));

        String imageUuid = Q.New(VmInstanceVO.class)
                .select(VmInstanceAO_.imageUuid)
                .eq(ResourceVO_.uuid, bmUuid)
                .findValue();

        // Instances without an image uuid get neither an architecture nor an image uuid.
        if (imageUuid != null) {
            String architecture = Q.New(ImageVO.class).select(ImageAO_.architecture).eq(ResourceVO_.uuid, imageUuid).findValue();
            instance.setArchitecture(architecture);
            instance.setImageUuid(imageUuid);
        }

        instance.setProvisionType(bmVO.getProvisionType().toString());
        // The custom IQN is a tag on the instance; without it the field stays unset.
        if (BareMetal2SystemTags.CUSTOM_IQN.hasTag(bmUuid)) {
            instance.setCustomIqn(BareMetal2SystemTags.CUSTOM_IQN.getTokenByResourceUuid(bmUuid, BareMetal2SystemTags.CUSTOM_IQN_TOKEN));
        }

        return instance;
    }

    /**
     * Returns the hostname of a Connected mon. findAny leaves the choice among several
     * unspecified.
     */
    private String getCephMonIp(String psUuid) {
        CephPrimaryStorageVO vo = dbf.findByUuid(psUuid, CephPrimaryStorageVO.class);
        return vo.getMons().stream().filter(v -> v.getStatus() == MonStatus.Connected)
                .map(CephMonAO::getHostname)
                .findAny()
                .orElseThrow(() -> new OperationFailureException(Platform.operr("all ceph mons of primary storage[uuid:%s] are not in Connected state", vo.getUuid())));
    }

    /**
     * Builds a volume transfer object from the volume row, its primary storage type, an
     * instance-specific device id for shareable volumes, and the iSCSI path of block volumes. A
     * missing volume row gives null.
     */
    final BareMetal2GatewayCommands.VolumeTO buildVolume(String volumeUuid, String bmUuid) {
        VolumeVO vo = dbf.findByUuid(volumeUuid, VolumeVO.class);
        if (vo == null) {
            return null;
        }

        // The storage type string is sent as it stands.
        String psType = Q.New(PrimaryStorageVO.class).eq(ResourceVO_.uuid, vo.getPrimaryStorageUuid())
                .select(PrimaryStorageAO_.type).findValue();

        BareMetal2GatewayCommands.VolumeTO volume = new BareMetal2GatewayCommands.VolumeTO();
        volume.setUuid(vo.getUuid());
        volume.setName(vo.getName());
        volume.setType(vo.getType().toString());
        volume.setPath(vo.getInstallPath());
        volume.setFormat(vo.getFormat());
        volume.setDeviceId(vo.getDeviceId());
        volume.setPrimaryStorageType(psType);
        volume.setShareable(vo.isShareable());
        // Each instance has its own device id for a shared volume in the share ref. When present,
        // it overrides the device id from the volume row.
        if (volume.isShareable()) {
            Integer deviceId = Q.New(ShareableVolumeVmInstanceRefVO.class)
                    .select(ShareableVolumeVmInstanceRefVO_.deviceId)
                    .eq(ShareableVolumeVmInstanceRefVO_.vmInstanceUuid, bmUuid)
                    .eq(ShareableVolumeVmInstanceRefVO_.volumeUuid, volumeUuid)
                    .findValue();

            if (deviceId != null) {
                volume.setDeviceId(deviceId);
            }
        }

        // Only block volumes carry an iSCSI path here; for other volumes the field is left unset.
        BlockVolumeVO blkVolume = Q.New(BlockVolumeVO.class).eq(ResourceVO_.uuid, volume.getUuid()).find();

        if (blkVolume != null) {
            volume.setIscsiPath(blkVolume.getIscsiPath());
        }

        return volume;
    }

    /**
     * One transfer object per volume row attached to the instance, in the order the query returns
     * them.
     */
    private List<BareMetal2GatewayCommands.VolumeTO> buildVolumes(String bmUuid) {
        List<BareMetal2GatewayCommands.VolumeTO> volumes = new ArrayList<>();
        List<String> volumeUuids = Q.New(VolumeVO.class)
                .eq(VolumeAO_.vmInstanceUuid, bmUuid)
                .select(ResourceVO_.uuid)
                .listValues();

        for (String volumeUuid : volumeUuids) {
            volumes.add(buildVolume(volumeUuid, bmUuid));
        }

        return volumes;
    }

    /**
     * Describes a provision network for the gateway agent: the DHCP settings, plus every instance
     * whose provision nic is on this network.
     */
    final BareMetal2GatewayCommands.ProvisionNetworkTO buildProvisionNetwork(BareMetal2ProvisionNetworkInventory inventory) {
        BareMetal2GatewayCommands.ProvisionNetworkTO network = new BareMetal2GatewayCommands.ProvisionNetworkTO();
        network.setDhcpInterface(inventory.getDhcpInterface());
        network.setDhcpRangeStartIp(inventory.getDhcpRangeStartIp());
        network.setDhcpRangeEndIp(inventory.getDhcpRangeEndIp());
        network.setDhcpRangeNetmask(inventory.getDhcpRangeNetmask());
        network.setDhcpRangeGateway(inventory.getDhcpRangeGateway());
        network.setBmInstances(new ArrayList<>());
        // Provision nic rows share their instance's uuid, so these values are instance uuids.
        List<String> instanceUuids = Q.New(BareMetal2InstanceProvisionNicVO.class)
                .eq(BareMetal2InstanceProvisionNicVO_.networkUuid, inventory.getUuid())
                .select(BareMetal2InstanceProvisionNicVO_.uuid)
                .listValues();

        instanceUuids.forEach(uuid -> {
            // Joins the instance to its gateway's provision nic to get that gateway's provision
            // IP, which may belong to another gateway.
            String gatewayIp = SQL.New("select nic.ip from BareMetal2InstanceVO instance, BareMetal2GatewayProvisionNicVO nic where instance.uuid = :bmUuid and nic.uuid = instance.gatewayUuid")
                    .param("bmUuid", uuid)
                    .find();

            // Instances with no resolvable gateway IP are left out, and the IP found is passed on
            // so buildBmInstance does not look it up again.
            if (gatewayIp != null) {
                network.getBmInstances().add(buildBmInstance(uuid, gatewayIp));
            }
        });

        return network;
    }

    /**
     * Describes the provision nic only when it belongs to a bond. A null uuid, a missing row, or
     * no bonding ref all return null.
     */
    private BareMetal2GatewayCommands.NicTO buildProvisionNic(String provisionNicUuid) {
        if (provisionNicUuid == null) {
            return null;
        }
        BareMetal2InstanceProvisionNicVO pNic = dbf.findByUuid(provisionNicUuid, BareMetal2InstanceProvisionNicVO.class);
        if (pNic == null) {
            return null;
        }
        // The bond is found through the provisionNicUuid column, not the nicUuid column that vm
        // nics use.
        String bondUuid = Q.New(BareMetal2BondingNicRefVO.class)
                .select(BareMetal2BondingNicRefVO_.bondingUuid)
                .eq(BareMetal2BondingNicRefVO_.provisionNicUuid, pNic.getUuid())
                .findValue();

        if (bondUuid == null) {
            return null;
        }

        BareMetal2GatewayCommands.NicTO nic = new BareMetal2GatewayCommands.NicTO();
        nic.setMac(pNic.getMac());
        nic.setIpAddress(pNic.getIp());
        nic.setNetmask(pNic.getNetmask());
        nic.setGateway(pNic.getGateway());
        // Never the default route; the default is decided by the vm nics.
        nic.setDefaultRoute(false);

        BareMetal2BondingVO bondingVO = dbf.findByUuid(bondUuid, BareMetal2BondingVO.class);
        nic.setType("bond");
        nic.setIfaceName(bondingVO.getName());
        nic.setParas(bondingVO.getFormattedJSON());

        return nic;
    }

    /**
     * Describes a vm nic: addresses, a VLAN id when its L2 network is a VLAN, the default route
     * flag, and either type physical or the bond it belongs to. A null uuid or a missing row gives
     * null.
     */
    private BareMetal2GatewayCommands.NicTO buildNic(String nicUuid) {
        if (nicUuid == null) {
            return null;
        }
        VmNicVO vo = dbf.findByUuid(nicUuid, VmNicVO.class);
        if (vo == null) {
            return null;
        }
        String vmUuid = vo.getVmInstanceUuid();
        String l3Uuid = vo.getL3NetworkUuid();
        // Default when the instance's default L3 network is this nic's L3 network.
        boolean isDefault = Q.New(VmInstanceVO.class).eq(ResourceVO_.uuid, vmUuid)
                .eq(VmInstanceAO_.defaultL3NetworkUuid, l3Uuid)
                .isExists();

        String l2Uuid = Q.New(L3NetworkVO.class)
                .eq(ResourceVO_.uuid, l3Uuid)
                .select(L3NetworkAO_.l2NetworkUuid)
                .findValue();

        // Null for an L2 network with no VLAN row, which leaves the VLAN id unset.
        Integer vlanId = Q.New(L2VlanNetworkVO.class)
                .eq(ResourceVO_.uuid, l2Uuid)
                .select(L2VlanNetworkVO_.vlan)
                .findValue();

        BareMetal2GatewayCommands.NicTO nic = new BareMetal2GatewayCommands.NicTO();
        nic.setMac(vo.getMac());
        nic.setIpAddress(vo.getIp());
        nic.setNetmask(vo.getNetmask());
        nic.setGateway(vo.getGateway());
        if (vlanId != null) {
            nic.setVlanId(vlanId);
        }
        nic.setDefaultRoute(isDefault);

        // A bonding ref makes the nic type bond, carrying the bond's interface name and JSON
        // parameters; without one the nic is physical.
        String bondUuid = Q.New(BareMetal2BondingNicRefVO.class)
                .select(BareMetal2BondingNicRefVO_.bondingUuid)
                .eq(BareMetal2BondingNicRefVO_.nicUuid, nicUuid)
                .findValue();

        if (bondUuid == null) {
            nic.setType("physical");
            return nic;
        }

        BareMetal2BondingVO bondingVO = dbf.findByUuid(bondUuid, BareMetal2BondingVO.class);
        nic.setType("bond");
        nic.setIfaceName(bondingVO.getName());
        nic.setParas(bondingVO.getFormattedJSON());

        return nic;
    }

    /**
     * Lists the vm nics first, then the provision nic when it is bonded. An unbonded provision nic
     * is not listed.
     */
    private List<BareMetal2GatewayCommands.NicTO> buildNics(String bmUuid) {
        List<BareMetal2GatewayCommands.NicTO> nics = new ArrayList<>();
        List<String> nicUuids = Q.New(VmNicVO.class)
                .eq(VmNicVO_.vmInstanceUuid, bmUuid)
                .select(ResourceVO_.uuid)
                .listValues();

        for (String nicUuid : nicUuids) {
            nics.add(buildNic(nicUuid));
        }

        // buildProvisionNic is called with the instance uuid because the provision nic row shares
        // it.
        BareMetal2GatewayCommands.NicTO pNic = buildProvisionNic(bmUuid);
        if (pNic != null) {
            nics.add(pNic);
        }

        return nics;
    }
}
