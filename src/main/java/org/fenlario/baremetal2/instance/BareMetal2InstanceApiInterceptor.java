/*
 * Checks API requests that touch baremetal2 instances before they run, and in some cases changes
 * them. intercept first sets the bus target service for baremetal2 instance messages. It then
 * hands each message to the validate overload for its type, where the first matching instanceof
 * branch wins. Messages in the unsupported list are rejected when they target a baremetal2
 * instance. The validators read current rows through Q, SQL and dbf and fail with
 * ApiMessageInterceptionException. Some of them also change the message (cluster, zone, chassis,
 * driver type, system tags) or create a system tag. getMessageClassToIntercept and getPosition
 * control which messages reach intercept and where it runs among the global interceptors.
 */
package org.fenlario.baremetal2.instance;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.BareMetal2GlobalProperty;
import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.BareMetal2Utils;
import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO;
import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO_;
import org.fenlario.baremetal2.chassis.BareMetal2BondingVO;
import org.fenlario.baremetal2.chassis.BareMetal2BondingVO_;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisAO_;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisBootMode;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisDiskVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisNicVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisNicVO_;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisState;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisStatus;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.chassis.PingBareMetal2ChassisMsg;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingState;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO_;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayClusterRefVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayClusterRefVO_;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayProvisionNicVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayProvisionNicVO_;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkClusterRefVO;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkClusterRefVO_;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkVO;
import org.fenlario.compute.vm.VmSystemTags;
import org.fenlario.core.CoreGlobalProperty;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.affinitygroup.APIAddVmToAffinityGroupMsg;
import org.fenlario.header.affinitygroup.APIRemoveVmFromAffinityGroupMsg;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.apimediator.GlobalApiMessageInterceptor;
import org.fenlario.header.cluster.ClusterAO_;
import org.fenlario.header.cluster.ClusterState;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.configuration.DiskOfferingAO_;
import org.fenlario.header.configuration.DiskOfferingState;
import org.fenlario.header.configuration.DiskOfferingVO;
import org.fenlario.header.console.APIRequestConsoleAccessMsg;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostState;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.image.APICreateDataVolumeTemplateFromVolumeMsg;
import org.fenlario.header.image.APICreateRootVolumeTemplateFromRootVolumeMsg;
import org.fenlario.header.image.ImageConstant;
import org.fenlario.header.image.ImageState;
import org.fenlario.header.image.ImageStatus;
import org.fenlario.header.image.ImageVO;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.network.l2.L2NetworkAO_;
import org.fenlario.header.network.l2.L2NetworkVO;
import org.fenlario.header.network.l3.L3NetworkAO_;
import org.fenlario.header.network.l3.L3NetworkVO;
import org.fenlario.header.storage.primary.PrimaryStorageClusterRefVO;
import org.fenlario.header.storage.primary.PrimaryStorageClusterRefVO_;
import org.fenlario.header.storage.primary.PrimaryStorageType;
import org.fenlario.header.storage.primary.PrimaryStorageVO;
import org.fenlario.header.storage.snapshot.APIUpdateVolumeSnapshotMsg;
import org.fenlario.header.storageDevice.APIAttachScsiLunToVmInstanceMsg;
import org.fenlario.header.storageDevice.APIDetachScsiLunFromVmInstanceMsg;
import org.fenlario.header.storageDevice.APIGetScsiLunCandidatesForAttachingVmMsg;
import org.fenlario.header.vm.APIAttachIsoToVmInstanceMsg;
import org.fenlario.header.vm.APIAttachL3NetworkToVmMsg;
import org.fenlario.header.vm.APIAttachVmNicToVmMsg;
import org.fenlario.header.vm.APIChangeInstanceOfferingMsg;
import org.fenlario.header.vm.APIChangeVmNicNetworkMsg;
import org.fenlario.header.vm.APICloneVmInstanceMsg;
import org.fenlario.header.vm.APIDeleteVmBootModeMsg;
import org.fenlario.header.vm.APIDeleteVmConsolePasswordMsg;
import org.fenlario.header.vm.APIDeleteVmHostnameMsg;
import org.fenlario.header.vm.APIDeleteVmUserDefinedXmlMsg;
import org.fenlario.header.vm.APIDestroyVmInstanceMsg;
import org.fenlario.header.vm.APIDetachIsoFromVmInstanceMsg;
import org.fenlario.header.vm.APIDetachL3NetworkFromVmMsg;
import org.fenlario.header.vm.APIGetCandidateIsoForAttachingVmMsg;
import org.fenlario.header.vm.APIGetVmConsoleAddressMsg;
import org.fenlario.header.vm.APIGetVmConsolePasswordMsg;
import org.fenlario.header.vm.APIGetVmDeviceAddressMsg;
import org.fenlario.header.vm.APIGetVmHostnameMsg;
import org.fenlario.header.vm.APIGetVmMigrationCandidateHostsMsg;
import org.fenlario.header.vm.APIGetVmMonitorNumberMsg;
import org.fenlario.header.vm.APIGetVmRDPMsg;
import org.fenlario.header.vm.APIGetVmSshKeyMsg;
import org.fenlario.header.vm.APIGetVmStartingCandidateClustersHostsMsg;
import org.fenlario.header.vm.APIGetVmUsbRedirectMsg;
import org.fenlario.header.vm.APIGetVmXmlMsg;
import org.fenlario.header.vm.APIMigrateVmMsg;
import org.fenlario.header.vm.APIPauseVmInstanceMsg;
import org.fenlario.header.vm.APIReimageVmInstanceMsg;
import org.fenlario.header.vm.APIResumeVmInstanceMsg;
import org.fenlario.header.vm.APISetNicQosMsg;
import org.fenlario.header.vm.APISetVmBootModeMsg;
import org.fenlario.header.vm.APISetVmBootOrderMsg;
import org.fenlario.header.vm.APISetVmCleanTrafficMsg;
import org.fenlario.header.vm.APISetVmConsoleModeMsg;
import org.fenlario.header.vm.APISetVmConsolePasswordMsg;
import org.fenlario.header.vm.APISetVmHostnameMsg;
import org.fenlario.header.vm.APISetVmMonitorNumberMsg;
import org.fenlario.header.vm.APISetVmQgaMsg;
import org.fenlario.header.vm.APISetVmQxlMemoryMsg;
import org.fenlario.header.vm.APISetVmRDPMsg;
import org.fenlario.header.vm.APISetVmSecurityLevelMsg;
import org.fenlario.header.vm.APISetVmSoundTypeMsg;
import org.fenlario.header.vm.APISetVmSshKeyMsg;
import org.fenlario.header.vm.APISetVmUsbRedirectMsg;
import org.fenlario.header.vm.APISetVmUserDefinedXmlMsg;
import org.fenlario.header.vm.APIStartVmInstanceMsg;
import org.fenlario.header.vm.APIStopVmInstanceMsg;
import org.fenlario.header.vm.APIUpdateVmInstanceMsg;
import org.fenlario.header.vm.APIUpdateVmNicDriverMsg;
import org.fenlario.header.vm.APIUpdateVmNicMacMsg;
import org.fenlario.header.vm.APIUpdateVmPriorityMsg;
import org.fenlario.header.vm.StopVmType;
import org.fenlario.header.vm.VmInstanceMessage;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.header.vm.VmNicVO_;
import org.fenlario.header.vm.cdrom.APICreateVmCdRomMsg;
import org.fenlario.header.vm.cdrom.APISetVmInstanceDefaultCdRomMsg;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.header.volume.APIAttachDataVolumeToVmMsg;
import org.fenlario.header.volume.APICreateVolumeSnapshotMsg;
import org.fenlario.header.volume.APIDetachDataVolumeFromVmMsg;
import org.fenlario.header.volume.APIResizeRootVolumeMsg;
import org.fenlario.header.volume.APISetVolumeQosMsg;
import org.fenlario.header.volume.VolumeAO_;
import org.fenlario.header.volume.VolumeProtocol;
import org.fenlario.header.volume.VolumeVO;
import org.fenlario.header.volume.block.BlockVolumeVO;
import org.fenlario.header.volume.block.ExponBlockVolumeVO;
import org.fenlario.header.zone.ZoneAO_;
import org.fenlario.header.zone.ZoneState;
import org.fenlario.header.zone.ZoneVO;
import org.fenlario.image.ImageSystemTags;
import org.fenlario.network.service.eip.APIAttachEipMsg;
import org.fenlario.pciDevice.APIAttachPciDeviceToVmMsg;
import org.fenlario.pciDevice.APIDetachPciDeviceFromVmMsg;
import org.fenlario.pciDevice.APIGetPciDeviceCandidatesForAttachingVmMsg;
import org.fenlario.pciDevice.specification.mdev.APIAddMdevDeviceSpecToVmInstanceMsg;
import org.fenlario.pciDevice.specification.mdev.APIGetMdevDeviceSpecCandidatesMsg;
import org.fenlario.pciDevice.specification.mdev.APIRemoveMdevDeviceSpecFromVmInstanceMsg;
import org.fenlario.pciDevice.specification.pci.APIAddPciDeviceSpecToVmInstanceMsg;
import org.fenlario.pciDevice.specification.pci.APIGetPciDeviceSpecCandidatesMsg;
import org.fenlario.pciDevice.specification.pci.APIRemovePciDeviceSpecFromVmInstanceMsg;
import org.fenlario.pciDevice.virtual.vfio_mdev.APIAttachMdevDeviceToVmMsg;
import org.fenlario.pciDevice.virtual.vfio_mdev.APIDetachMdevDeviceFromVmMsg;
import org.fenlario.pciDevice.virtual.vfio_mdev.APIGetMdevDeviceCandidatesMsg;
import org.fenlario.storage.ceph.CephSystemTags;
import org.fenlario.storage.migration.primary.APIGetHostCandidatesForVmMigrationMsg;
import org.fenlario.storage.migration.primary.APIGetPrimaryStorageCandidatesForVmMigrationMsg;
import org.fenlario.storage.migration.primary.APIPrimaryStorageMigrateVmMsg;
import org.fenlario.storage.volume.VolumeUtils;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.usbDevice.APIAttachUsbDeviceToVmMsg;
import org.fenlario.usbDevice.APIGetUsbDeviceCandidatesForAttachingVmMsg;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.network.IPv6Constants;
import org.fenlario.utils.network.NetworkUtils;

import static org.fenlario.core.Platform.argerr;
import static org.fenlario.utils.CollectionDSL.e;
import static org.fenlario.utils.CollectionDSL.map;

/**
 * Serves as both a per-message interceptor and a global one. It has no per-request state, so every
 * decision comes from the message and from database rows read during the call.
 */
public class BareMetal2InstanceApiInterceptor implements ApiMessageInterceptor, GlobalApiMessageInterceptor {
    protected static final CLogger logger = Utils.getLogger(BareMetal2InstanceApiInterceptor.class);

    /**
     * Used to set target service ids on outgoing messages and to send the fire-and-forget chassis
     * ping during snapshot validation.
     */
    @Autowired
    protected CloudBus bus;
    /**
     * Used for uuid lookups of instances, chassis, offerings, images, volumes and storage. Most
     * validators treat a null result as "not a baremetal2 instance" and return early.
     */
    @Autowired
    protected DatabaseFacade dbf;
    /**
     * Supplies extra message classes that are appended to the unsupported list each time that list
     * is built.
     */
    @Autowired
    protected BareMetal2InstanceManager manager;

    /**
     * The message comes back as the same object, possibly changed by a validator. If no branch
     * matches, or the class is not in the unsupported list, the message passes unchanged.
     */
    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        // Runs before any validation, so a BareMetal2InstanceMessage gets its routing even when no
        // validate branch applies to it.
        setServiceId(msg);

        // The order of the branches matters only if a class matches more than one instanceof test.
        // The first match wins and the unsupported-list check is never reached for that message.
        if (msg instanceof APICreateBareMetal2InstanceMsg) {
            validate((APICreateBareMetal2InstanceMsg) msg);
        } else if (msg instanceof APIStartBareMetal2InstanceMsg) {
            validate((APIStartBareMetal2InstanceMsg) msg);
        } else if (msg instanceof APIUpdateBareMetal2InstanceMsg) {
            validate((APIUpdateBareMetal2InstanceMsg) msg);
        } else if (msg instanceof APISetNicQosMsg) {
            validate((APISetNicQosMsg) msg);
        } else if (msg instanceof APISetVolumeQosMsg) {
            validate((APISetVolumeQosMsg) msg);
        } else if (msg instanceof APIStopVmInstanceMsg) {
            validate((APIStopVmInstanceMsg) msg);
        } else if (msg instanceof APIDestroyVmInstanceMsg) {
            validate((APIDestroyVmInstanceMsg) msg);
        } else if (msg instanceof APIAttachL3NetworkToVmMsg) {
            validate((APIAttachL3NetworkToVmMsg) msg);
        } else if (msg instanceof APIDetachL3NetworkFromVmMsg) {
            validate((APIDetachL3NetworkFromVmMsg) msg);
        } else if (msg instanceof APIAttachDataVolumeToVmMsg) {
            validate((APIAttachDataVolumeToVmMsg) msg);
        } else if (msg instanceof APIDetachDataVolumeFromVmMsg) {
            validate((APIDetachDataVolumeFromVmMsg) msg);
        } else if (msg instanceof APIRequestConsoleAccessMsg) {
            validate((APIRequestConsoleAccessMsg) msg);
        } else if (msg instanceof APICreateVolumeSnapshotMsg) {
            validate((APICreateVolumeSnapshotMsg) msg);
        } else if (msg instanceof APICreateRootVolumeTemplateFromRootVolumeMsg) {
            validate((APICreateRootVolumeTemplateFromRootVolumeMsg) msg);
        } else if (msg instanceof APICreateDataVolumeTemplateFromVolumeMsg) {
            validate((APICreateDataVolumeTemplateFromVolumeMsg) msg);
        } else if (msg instanceof APIChangeVmNicNetworkMsg) {
            validate((APIChangeVmNicNetworkMsg) msg);
        } else if (msg instanceof APIResizeRootVolumeMsg) {
            validate((APIResizeRootVolumeMsg) msg);
        } else if (msg instanceof APIAttachProvisionNicToBondingMsg) {
            validate((APIAttachProvisionNicToBondingMsg) msg);
        } else if (msg instanceof APIDetachProvisionNicFromBondingMsg) {
            validate((APIDetachProvisionNicFromBondingMsg) msg);
        } else if (msg instanceof APIAttachEipMsg) {
            validate((APIAttachEipMsg) msg);
        } else if (msg instanceof APIUpdateVolumeSnapshotMsg) {
            validate((APIUpdateVolumeSnapshotMsg) msg);
        } else if (msg instanceof APICheckStaticProvisionIpMsg) {
            validate((APICheckStaticProvisionIpMsg) msg);
        } else if (getMessageClassNotSupportedByBareMetal2Instance().contains(msg.getClass())) {
            // A listed message that does not implement VmInstanceMessage passes without a check,
            // because there is no VM uuid to look up.
            if (msg instanceof VmInstanceMessage) {
                throwExceptionIfBareMetal2Instance(((VmInstanceMessage) msg).getVmInstanceUuid());
            }
        }

        return msg;
    }

    /**
     * The provision network is found through the cluster's reference row. The checks run in this
     * order: the cluster has a provision network, address free, inside the DHCP range, cluster is
     * baremetal2, then at least one usable gateway.
     */
    private void validate(APICheckStaticProvisionIpMsg msg) {
        // A cluster without a provision-network reference row gets a null here, and that case is
        // rejected first.
        String networkUuid = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class).select(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid)
                .eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, msg.getClusterUuid()).findValue();
        if (networkUuid == null) {
            throw new ApiMessageInterceptionException(argerr("there is no baremetal2 provision network found in cluster[uuid:%s]", msg.getClusterUuid()));
        }
        BareMetal2ProvisionNetworkVO networkVO = Q.New(BareMetal2ProvisionNetworkVO.class).eq(ResourceVO_.uuid, networkUuid).find();
        // Turns the network's allocated addresses into numeric form and sorts them, because
        // binarySearch needs a sorted array.
        Long[] allocated = BareMetal2Utils.getAllocatedIps(networkUuid).toArray(new Long[0]);

        Arrays.sort(allocated);
        if (allocated.length > 0 && Arrays.binarySearch(allocated, NetworkUtils.ipv4StringToLong(msg.getProvisionIp())) >= 0) {
            throw new ApiMessageInterceptionException(argerr("provision ip %s has been occupied on other instance", msg.getProvisionIp()));
        }
        // The range check runs only after the occupancy check. A request that is both taken and
        // outside the range therefore reports the "occupied" error.
        if (!NetworkUtils.isIpv4InRange(msg.getProvisionIp(), networkVO.getDhcpRangeStartIp(), networkVO.getDhcpRangeEndIp())) {
            throw new ApiMessageInterceptionException(argerr("provision ip %s is out of dhcp range %s ~ %s", msg.getProvisionIp(), networkVO.getDhcpRangeStartIp(), networkVO.getDhcpRangeEndIp()));
        }

        String hypervisorType = Q.New(ClusterVO.class).eq(ResourceVO_.uuid, msg.getClusterUuid()).select(ClusterAO_.hypervisorType).findValue();
        if (!"baremetal2".equals(hypervisorType)) {
            throw new ApiMessageInterceptionException(argerr("cluster[uuid:%s] is not a baremetal2 cluster", msg.getClusterUuid()));
        }
        List<String> gatewayUuids = Q.New(BareMetal2GatewayClusterRefVO.class)
                .eq(BareMetal2GatewayClusterRefVO_.clusterUuid, msg.getClusterUuid())
                .select(BareMetal2GatewayClusterRefVO_.gatewayUuid).listValues();
        if (gatewayUuids.isEmpty()) {
            throw new ApiMessageInterceptionException(argerr("there is no baremetal2 gateway found in cluster[uuid:%s]", msg.getClusterUuid()));
        }
        // A single gateway in the cluster that is both Enabled and Connected is enough to pass.
        // Gateways in any other state are ignored rather than rejected.
        boolean isGatewayEnable = Q.New(BareMetal2GatewayVO.class)
                .in(ResourceVO_.uuid, gatewayUuids)
                .eq(HostAO_.state, HostState.Enabled)
                .eq(HostAO_.status, HostStatus.Connected).isExists();
        if (!isGatewayEnable) {
            throw new ApiMessageInterceptionException(argerr("there is no unable baremetal2 gateway found in cluster[uuid:%s]", msg.getClusterUuid()));
        }
    }

    /**
     * The rule itself lives in VolumeUtils.validateString. The error text describes that rule to
     * the caller, and the check does not enforce it itself.
     */
    private void validateName(String name) {
        if (!VolumeUtils.validateString(name)) {
            throw new ApiMessageInterceptionException(Platform.argerr("name[%s] is invalid, the name requirement: " +
                    "1~128 characters, support uppercase and lowercase letters, numbers, underscores, and hyphens; " +
                    "It can only start with uppercase and lowercase letters; " +
                    "It does not start or end with a space ", name));
        }
    }

    /**
     * Only snapshots of block volumes get the name rule. Any other volume's snapshot may be
     * renamed without the check.
     */
    private void validate(APIUpdateVolumeSnapshotMsg msg) {
        if (Q.New(BlockVolumeVO.class).eq(ResourceVO_.uuid, msg.getVolumeUuid()).isExists()) {
            validateName(msg.getName());
        }
    }

    /**
     * The nic is looked up first to find its VM. NICs of VMs that are not baremetal2 instances
     * return without a check.
     */
    private void validate(APIAttachEipMsg msg) {
        VmNicVO vmNic = dbf.findByUuid(msg.getVmNicUuid(), VmNicVO.class);
        if (!dbf.isExist(vmNic.getVmInstanceUuid(), BareMetal2InstanceVO.class)) {
            return;
        }

        String l3Type = Q.New(L3NetworkVO.class).select(L3NetworkAO_.type).eq(ResourceVO_.uuid, vmNic.getL3NetworkUuid()).findValue();
        // Only an L3 network whose type string equals L3VpcNetwork is accepted for a baremetal2
        // EIP. Every other type, including a null type, is rejected.
        boolean isVpcNetwork = "L3VpcNetwork".equals(l3Type);
        if (!isVpcNetwork) {
            throw new ApiMessageInterceptionException(argerr("only support vpc network support attach eip on baremetal2 instance"));
        }
    }

    private void validate(APIChangeVmNicNetworkMsg msg) {
        // The join yields a row only when the nic belongs to a baremetal2 instance. Any such match
        // blocks the network change, and NICs of other VMs pass.
        BareMetal2InstanceVO vo = SQL.New("select vm from BareMetal2InstanceVO vm, VmNicVO vnic " +
                "where vnic.vmInstanceUuid=vm.uuid and vnic.uuid = :vmNicUuid")
                .param("vmNicUuid", msg.getVmNicUuid()).find();
        if (vo != null) {
            throw new ApiMessageInterceptionException(argerr("bare metal instance not allowed to change vm nic network"));
        }
    }

    /**
     * A uuid that is not a baremetal2 instance passes. A baremetal2 instance passes only when its
     * provision type equals Remote.
     */
    private void throwExceptionIfNotRemoteInstance(String vmUuid) {
        BareMetal2InstanceVO bm = dbf.findByUuid(vmUuid, BareMetal2InstanceVO.class);
        if (bm == null) {
            return;
        }
        if (!bm.getProvisionType().equals(BareMetal2ProvisionType.Remote))
            throw new ApiMessageInterceptionException(argerr("current operation is not supported on local baremetal instance"));
    }

    /**
     * A null uuid means there is no owning VM, for example an unattached nic or volume. In that
     * case there is nothing to reject.
     */
    private void throwExceptionIfBareMetal2Instance(String vmUuid) {
        if (vmUuid == null) {
            return;
        }

        boolean isBmInstance = dbf.isExist(vmUuid, BareMetal2InstanceVO.class);
        if (isBmInstance) {
            throw new ApiMessageInterceptionException(argerr("not supported by baremetal2 instance"));
        }
    }

    /**
     * Passes only when the state is Running and the agent status is Connected at the same time.
     * The caller must pass a non-null instance. The error mentions Connected even when the state
     * is what failed.
     */
    private void throwExceptionIfInstanceNotRunningOrConnected(BareMetal2InstanceVO bm) {
        if (bm.getState() == VmInstanceState.Running && bm.getStatus() == BareMetal2InstanceStatus.Connected) {
            return;
        }
        throw new ApiMessageInterceptionException(argerr("baremetal2 instance[uuid:%s] is not Connected", bm.getUuid()));
    }

    /**
     * A missing instance passes. An existing instance passes only in the Stopped state.
     */
    private void throwExceptionIfInstanceNotStopped(String bmUuid) {
        BareMetal2InstanceVO bm = dbf.findByUuid(bmUuid, BareMetal2InstanceVO.class);
        if (bm != null && bm.getState() != VmInstanceState.Stopped) {
            throw new ApiMessageInterceptionException(argerr("baremetal2 instance[uuid:%s] is not stopped", bm.getUuid()));
        }
    }

    /**
     * This is narrower than throwExceptionIfInstanceNotRunningOrConnected. Stopped or otherwise
     * non-running instances pass, and only a Running instance whose agent is not Connected is
     * rejected.
     */
    private void throwExceptionIfInstanceRunningButDisconnected(BareMetal2InstanceVO bm) {
        if (bm.getState() == VmInstanceState.Running && bm.getStatus() != BareMetal2InstanceStatus.Connected) {
            throw new ApiMessageInterceptionException(argerr("baremetal2 instance[uuid:%s] is running but its agent is not Connected", bm.getUuid()));
        }
    }

    private void throwExceptionIfBareMetal2GatewayDisconnected(BareMetal2InstanceVO bm) {
        // Finds the provision network through the instance's cluster. The uuids of the
        // provision-nic rows on that network are then matched against gateway uuids.
        String networkUuid = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class).
                eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, bm.getClusterUuid()).select(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid).findValue();
        List<String> gatewayUuids = Q.New(BareMetal2GatewayProvisionNicVO.class).eq(BareMetal2GatewayProvisionNicVO_.networkUuid, networkUuid)
                .select(BareMetal2GatewayProvisionNicVO_.uuid).listValues();
        // If no provision-nic rows exist, the check is skipped. If any matched gateway has a
        // status other than Connected, the check fails. Gateway Enabled/Disabled state is not
        // considered.
        if (!gatewayUuids.isEmpty()) {
            boolean disconnectedGatewayExist = Q.New(BareMetal2GatewayVO.class).in(ResourceVO_.uuid, gatewayUuids)
                    .notEq(HostAO_.status, HostStatus.Connected).isExists();
            if (disconnectedGatewayExist) {
                throw new ApiMessageInterceptionException(argerr("make sure all baremetal2 gateways on provision network[uuid:%s] are Connected", networkUuid));
            }
        }
    }

    private void validate(APISetNicQosMsg msg) {
        // The nic's owning VM uuid is null for an unattached nic, and such a nic passes through
        // throwExceptionIfBareMetal2Instance.
        String vmUuid = Q.New(VmNicVO.class).eq(ResourceVO_.uuid, msg.getUuid()).select(VmNicVO_.vmInstanceUuid).findValue();
        throwExceptionIfBareMetal2Instance(vmUuid);
    }

    private void validate(APISetVolumeQosMsg msg) {
        VolumeVO volume = Q.New(VolumeVO.class).eq(ResourceVO_.uuid, msg.getUuid()).find();
        // Expon block volumes skip the baremetal2 restriction, so volume QoS stays allowed for
        // them even when they are attached to a baremetal2 instance.
        if (Q.New(ExponBlockVolumeVO.class).eq(ResourceVO_.uuid, msg.getUuid()).isExists()) {
            return;
        }
        throwExceptionIfBareMetal2Instance(volume.getVmInstanceUuid());
    }

    private void validate(APIStopVmInstanceMsg msg) {
        // With the unit-test flag on, stop requests are never checked here.
        if (CoreGlobalProperty.UNIT_TEST_ON) {
             return;
        }
        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getUuid(), BareMetal2InstanceVO.class);
        if (bm == null) {
            return;
        }

        // Only a graceful stop needs a live agent on a running instance. Every stop type needs the
        // provision-network gateways to be Connected.
        if (StopVmType.grace.toString().equals(msg.getType())) {
            throwExceptionIfInstanceRunningButDisconnected(bm);
        }
        throwExceptionIfBareMetal2GatewayDisconnected(bm);
    }

    /**
     * Destroy needs only the gateway check. Instance state and agent status are not considered.
     */
    private void validate(APIDestroyVmInstanceMsg msg) {
        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getUuid(), BareMetal2InstanceVO.class);
        if (bm == null) {
            return;
        }
        throwExceptionIfBareMetal2GatewayDisconnected(bm);
    }

    private void validate(APIUpdateBareMetal2InstanceMsg msg) {
        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getUuid(), BareMetal2InstanceVO.class);
        if (bm == null) {
            return;
        }

        // Changing the chassis offering requires that the offering exists and that the instance is
        // Stopped. Existence is checked first, so a missing offering is reported even for a
        // running instance.
        if (msg.getChassisOfferingUuid() != null) {
            if (!dbf.isExist(msg.getChassisOfferingUuid(), BareMetal2ChassisOfferingVO.class)) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 chassis offering[uuid:%s] does not exist", msg.getChassisOfferingUuid()));
            }
            if (bm.getState() != VmInstanceState.Stopped) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 instance[uuid:%s] is not stopped can not change its chassis offering", msg.getInstanceUuid()));
            }
        }

        // Changing the default L3 network requires a running instance with a Connected agent,
        // unlike the offering change.
        if (msg.getDefaultL3NetworkUuid() != null) {
            throwExceptionIfInstanceNotRunningOrConnected(bm);
        }
    }

    /**
     * Checks run in this order: instance running and connected, chassis allocated, IPv4 only, L2
     * type, MAC rules. The message is changed to the baremetal driver type before the MAC checks.
     * A custom-MAC system tag is created only after every check passes.
     */
    private void validate(APIAttachL3NetworkToVmMsg msg) {
        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getVmInstanceUuid(), BareMetal2InstanceVO.class);
        if (bm == null) {
            return;
        }

        throwExceptionIfInstanceNotRunningOrConnected(bm);
        if (bm.getChassisUuid() == null) {
            throw new ApiMessageInterceptionException(argerr("baremetal2 instance[uuid:%s] has not been allocated a chassis, start the instance and try again", msg.getVmInstanceUuid()));
        }

        // validate ip version, baremetal only support ipv4
        Integer ipVersion = Q.New(L3NetworkVO.class).eq(ResourceVO_.uuid, msg.getL3NetworkUuid()).select(L3NetworkAO_.ipVersion).findValue();
        // Only IPv4 L3 networks are accepted. The IP version comes from a separate query on the
        // same L3 row as the L2 lookup below.
        if (ipVersion != IPv6Constants.IPv4) {
            throw new ApiMessageInterceptionException(argerr("only l3 network with ip version %d is supported by baremetal2 instance", ipVersion));
        }

        // validate l2 network type
        String l2Uuid = Q.New(L3NetworkVO.class).eq(ResourceVO_.uuid, msg.getL3NetworkUuid()).select(L3NetworkAO_.l2NetworkUuid).findValue();
        String l2Type = Q.New(L2NetworkVO.class).eq(ResourceVO_.uuid, l2Uuid).select(L2NetworkAO_.type).findValue();
        // Only the flat and VLAN L2 types are accepted. The type string is compared exactly, so
        // any other value, including another VLAN-like type name, is rejected.
        if (!l2Type.equals("L2NoVlanNetwork")
                && !l2Type.equals("L2VlanNetwork")) {
            throw new ApiMessageInterceptionException(argerr("l2 network type %s not supported by baremetal2 instance", l2Type));
        }

        // Set before the MAC checks. If a later check throws, the whole request is rejected
        // anyway.
        msg.setDriverType("baremetal");

        // A baremetal2 instance cannot get a generated MAC. The nic has to be a real port on the
        // chassis, so customMac is required.
        if (msg.getCustomMac() == null) {
            throw new ApiMessageInterceptionException(argerr("customMac is mandatory when attaching l3 network to baremetal2 instance"));
        } else {
            if (!NetworkUtils.isValidMacAddress(msg.getCustomMac())) {
                throw new ApiMessageInterceptionException(argerr("%s is not valid mac address", msg.getCustomMac()));
            }
            // This check covers NICs of any VM. A MAC already used anywhere in the nic table is
            // rejected before the chassis is consulted.
            boolean exists = Q.New(VmNicVO.class).eq(VmNicVO_.mac, msg.getCustomMac()).isExists();
            if (exists) {
                throw new ApiMessageInterceptionException(argerr("duplicated mac address %s", msg.getCustomMac()));
            }

            // Only non-provisioning chassis NICs can carry a tenant L3 network. A MAC that belongs
            // to the provision nic, or to another chassis, fails here.
            List<String> chassisMacs = Q.New(BareMetal2ChassisNicVO.class)
                    .eq(BareMetal2ChassisNicVO_.chassisUuid, bm.getChassisUuid())
                    .eq(BareMetal2ChassisNicVO_.isProvisionNic, false)
                    .select(BareMetal2ChassisNicVO_.mac)
                    .listValues();
            if (!chassisMacs.contains(msg.getCustomMac())) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 instance[uuid:%s] running on chassis[uuid:%s], which doesn't have non-provisioning nic with mac address %s", bm.getUuid(), bm.getChassisUuid(), msg.getCustomMac()));
            }

            boolean usedMac = Q.New(VmNicVO.class).eq(VmNicVO_.vmInstanceUuid, msg.getVmInstanceUuid()).eq(VmNicVO_.mac, msg.getCustomMac()).isExists();
            if (usedMac) {
                throw new ApiMessageInterceptionException(argerr("mac address %s has already been used, try another one", msg.getCustomMac()));
            }

            // Each bonding row's slaves column holds comma-separated MACs. For example,
            // "aa:bb:cc:00:00:01,aa:bb:cc:00:00:02" adds both addresses, and attaching either one
            // is then rejected.
            Set<String> bondedMacs = Sets.newConcurrentHashSet();
            List<String> bonds = Q.New(BareMetal2BondingNicRefVO.class).select(BareMetal2BondingNicRefVO_.bondingUuid).eq(BareMetal2BondingNicRefVO_.instanceUuid, bm.getUuid()).listValues();
            // An instance with no bonding references skips the slaves query entirely.
            if (!bonds.isEmpty()) {
                Q.New(BareMetal2BondingVO.class).select(BareMetal2BondingVO_.slaves).in(ResourceVO_.uuid, bonds).listValues().forEach(v -> {
                    bondedMacs.addAll(Arrays.asList(((String) v).split(",")));
                });
                if (bondedMacs.contains(msg.getCustomMac())) {
                    throw new ApiMessageInterceptionException(argerr("nic with mac:%s cannot be attached l3Network, because it has been bonded", msg.getCustomMac()));
                }
            }

            // Records the chosen MAC against the L3 network uuid on the instance, with the flags
            // below set before create. The tag is written during interception, before the attach
            // itself runs.
            SystemTagCreator creator = VmSystemTags.CUSTOM_MAC.newSystemTagCreator(msg.getVmInstanceUuid());
            creator.setTagByTokens(map(e(VmSystemTags.STATIC_IP_L3_UUID_TOKEN, msg.getL3NetworkUuid()),
                    e(VmSystemTags.MAC_TOKEN, msg.getCustomMac())));
            creator.inherent = false;
            creator.recreate = false;
            creator.create();
        }
    }

    private void validate(APIDetachL3NetworkFromVmMsg msg) {
        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getVmInstanceUuid(), BareMetal2InstanceVO.class);
        if (bm == null) {
            return;
        }

        // Detaching an L3 network needs the same running and connected state as attaching one.
        throwExceptionIfInstanceNotRunningOrConnected(bm);
    }

    private void validate(APIAttachDataVolumeToVmMsg msg) {
        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getVmInstanceUuid(), BareMetal2InstanceVO.class);
        if (bm == null) {
            return;
        }

        // A stopped instance may take a data volume, but a running instance with a disconnected
        // agent may not.
        throwExceptionIfInstanceRunningButDisconnected(bm);
        if (isVhostVolume(msg.getVolumeUuid())) {
            throw new ApiMessageInterceptionException(argerr("vhost volume does not support attaching to bareMetal2Instance"));
        }

        // A volume without a primary storage, or a root volume without one, skips the storage-mix
        // check.
        VolumeVO dataVolume = dbf.findByUuid(msg.getVolumeUuid(), VolumeVO.class);
        if (StringUtils.isEmpty(dataVolume.getPrimaryStorageUuid())) {
            return;
        }

        if (bm.getRootVolume().getPrimaryStorageUuid() == null) {
            return;
        }

        PrimaryStorageVO rootPS = dbf.findByUuid(bm.getRootVolume().getPrimaryStorageUuid(), PrimaryStorageVO.class);
        PrimaryStorageVO dataPS = dbf.findByUuid(dataVolume.getPrimaryStorageUuid(), PrimaryStorageVO.class);
        // valueOf turns the stored type strings into registered primary storage types, so that the
        // two sides can be compared.
        PrimaryStorageType rootPSType = PrimaryStorageType.valueOf(rootPS.getType());
        PrimaryStorageType dataPSType = PrimaryStorageType.valueOf(dataPS.getType());

        // Rejects only when the two storage types differ and either storage carries the
        // third-party Ceph tag. For example, a tagged Ceph root with a local data volume is
        // rejected, while two storages of the same type pass even when tagged.
        if (!rootPSType.equals(dataPSType)
                && Stream.of(rootPS, dataPS).anyMatch(v -> CephSystemTags.THIRDPARTY_PLATFORM.hasTag(v.getUuid()))) {
            throw new ApiMessageInterceptionException(argerr("third party ceph cannot mixed with other primary storage"));
        }
    }

    /**
     * An empty or null protocol counts as not vhost. A volume that is also a block volume is never
     * counted as vhost here, even if its protocol says Vhost.
     */
    private boolean isVhostVolume(String volumeUuid) {
        String volumeProtocol = Q.New(VolumeVO.class).eq(ResourceVO_.uuid, volumeUuid).select(VolumeAO_.protocol).findValue();
        if (StringUtils.isEmpty(volumeProtocol)) {
            return false;
        }

        if (!Q.New(BlockVolumeVO.class).eq(ResourceVO_.uuid, volumeUuid).isExists()
                && VolumeProtocol.Vhost.toString().equals(volumeProtocol)) {
            return true;
        }

        return false;
    }

    private void validate(APIDetachDataVolumeFromVmMsg msg) {
        // An unattached volume, or one whose VM is not a baremetal2 instance, passes.
        String vmUuid = Q.New(VolumeVO.class).eq(ResourceVO_.uuid, msg.getVolumeUuid()).select(VolumeAO_.vmInstanceUuid).findValue();
        if (vmUuid == null) {
            return;
        }
        BareMetal2InstanceVO bm = dbf.findByUuid(vmUuid, BareMetal2InstanceVO.class);
        if (bm == null) {
            return;
        }

        throwExceptionIfInstanceRunningButDisconnected(bm);
    }

    private void validate(APIRequestConsoleAccessMsg msg) {
        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getVmInstanceUuid(), BareMetal2InstanceVO.class);
        if (bm == null) {
            return;
        }

        // Console access needs a running instance with a Connected agent, because a stopped or
        // disconnected instance is rejected.
        throwExceptionIfInstanceNotRunningOrConnected(bm);
    }

    private void validate(APICreateVolumeSnapshotMsg msg) {
        // The name rule runs for block volumes even when the volume is not attached to any VM.
        if (Q.New(BlockVolumeVO.class).eq(ResourceVO_.uuid, msg.getVolumeUuid()).isExists()) {
            validateName(msg.getName());
        }
        String vmUuid = Q.New(VolumeVO.class).eq(ResourceVO_.uuid, msg.getVolumeUuid()).select(VolumeAO_.vmInstanceUuid).findValue();
        if (vmUuid == null) {
            return;
        }
        BareMetal2InstanceVO bm = dbf.findByUuid(vmUuid, BareMetal2InstanceVO.class);
        if (bm == null) {
            return;
        }

        // Snapshots of a baremetal2 root volume are allowed only for Remote-provisioned instances.
        // Data-volume snapshots skip this check.
        if (bm.getRootVolumeUuid().equals(msg.getVolumeUuid())) {
            throwExceptionIfNotRemoteInstance(vmUuid);
        }

        // Non-running instances get no chassis ping. The ping below is sent only for a running
        // instance.
        if (bm.getState() != VmInstanceState.Running) {
            return;
        }

        // The ping is sent with send, not awaited. Its outcome does not affect this validation,
        // and the snapshot request continues either way.
        PingBareMetal2ChassisMsg pmsg = new PingBareMetal2ChassisMsg();
        pmsg.setUuid(bm.getChassisUuid());
        bus.makeTargetServiceIdByResourceUuid(pmsg, "baremetal2.chassis", bm.getChassisUuid());
        bus.send(pmsg);
    }

    private void validate(APIDetachProvisionNicFromBondingMsg msg) {
        // The instance is used without a null check, so the uuid is expected to name an existing
        // baremetal2 instance.
        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getUuid(), BareMetal2InstanceVO.class);

        throwExceptionIfInstanceNotRunningOrConnected(bm);
    }

    private void validate(APIAttachProvisionNicToBondingMsg msg) {
        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getUuid(), BareMetal2InstanceVO.class);

        // State is checked before provision type, so a stopped Remote instance gets the "not
        // Connected" error first.
        throwExceptionIfInstanceNotRunningOrConnected(bm);
        if (bm.getProvisionType().equals(BareMetal2ProvisionType.Remote))
            throw new ApiMessageInterceptionException(argerr("remote provision instance not support attach provision nic to bond"));
    }

    private void validate(APIResizeRootVolumeMsg msg) {
        // The message uuid is treated as a volume uuid. A volume with no VM passes, and so does a
        // VM that is not baremetal2, because throwExceptionIfNotRemoteInstance returns for those.
        String vmUuid = Q.New(VolumeVO.class).eq(ResourceVO_.uuid, msg.getUuid()).select(VolumeAO_.vmInstanceUuid).findValue();
        if (vmUuid == null) {
            return;
        }

        throwExceptionIfNotRemoteInstance(vmUuid);
    }

    private void validate(APICreateRootVolumeTemplateFromRootVolumeMsg msg) {
        String vmUuid = Q.New(VolumeVO.class).eq(ResourceVO_.uuid, msg.getRootVolumeUuid()).select(VolumeAO_.vmInstanceUuid).findValue();
        if (vmUuid == null) {
            return;
        }

        boolean isBareMetal2Instance = dbf.isExist(vmUuid, BareMetal2InstanceVO.class);
        if (!isBareMetal2Instance) {
            return;
        }
        // A root template is allowed only from a Remote instance that is Stopped. Provision type
        // is checked before state.
        throwExceptionIfNotRemoteInstance(vmUuid);
        throwExceptionIfInstanceNotStopped(vmUuid);

        // Adds the baremetal2 image tag so the resulting image passes the BARE_METAL_2_IMAGE check
        // when a baremetal2 instance is later created from it. The tag is added at most once.
        String tag = BareMetal2SystemTags.BARE_METAL_2_IMAGE.getTagFormat();
        // An empty or null tag list is replaced with a single-element list. A non-empty list is
        // extended in place only when the tag is missing.
        if (CollectionUtils.isEmpty(msg.getSystemTags())) {
            msg.setSystemTags(Collections.singletonList(tag));
        } else if (!msg.getSystemTags().contains(tag)) {
            msg.getSystemTags().add(tag);
        }
    }

    private void validate(APICreateDataVolumeTemplateFromVolumeMsg msg) {
        String vmUuid = Q.New(VolumeVO.class).eq(ResourceVO_.uuid, msg.getVolumeUuid()).select(VolumeAO_.vmInstanceUuid).findValue();
        if (vmUuid == null) {
            return;
        }

        // Data-volume templates from baremetal2 instances need only the Stopped state. The Remote
        // rule for root templates does not apply here.
        boolean isBareMetal2Instance = dbf.isExist(vmUuid, BareMetal2InstanceVO.class);
        if (!isBareMetal2Instance) {
            return;
        }
        throwExceptionIfInstanceNotStopped(vmUuid);
    }

    private void validate(APIStartBareMetal2InstanceMsg msg) {
        BareMetal2InstanceVO bm = dbf.findByUuid(msg.getUuid(), BareMetal2InstanceVO.class);

        // An explicit chassis takes priority over a cluster. Clearing the cluster means the
        // cluster and cluster-gateway checks below run only when no chassis was given.
        if (msg.getChassisUuid() != null) {
            msg.setClusterUuid(null);
        }

        if (msg.getClusterUuid() != null) {
            // The cluster must be Enabled, and both its type and its hypervisor type must equal
            // baremetal2.
            boolean bmCluster = Q.New(ClusterVO.class)
                    .eq(ResourceVO_.uuid, msg.getClusterUuid())
                    .eq(ClusterAO_.state, ClusterState.Enabled)
                    .eq(ClusterAO_.type, "baremetal2")
                    .eq(ClusterAO_.hypervisorType, "baremetal2").isExists();
            if (!bmCluster) {
                throw new ApiMessageInterceptionException(argerr("cluster[uuid:%s] is not an Enabled baremetal2 cluster, cannot start instance[uuid:%s] in it", msg.getClusterUuid(), msg.getUuid()));
            }
        }

        // A gateway that does not exist fails the same query as a disabled or disconnected one, so
        // all three share one error.
        if (msg.getGatewayUuid() != null) {
            boolean connected = Q.New(BareMetal2GatewayVO.class)
                    .eq(ResourceVO_.uuid, msg.getGatewayUuid())
                    .eq(HostAO_.state, HostState.Enabled)
                    .eq(HostAO_.status, HostStatus.Connected).isExists();
            if (!connected) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 gateway[uuid:%s] does not exist or is not Enabled or Connected", msg.getGatewayUuid()));
            }
        }

        // consistency check between cluster and gateway
        if (msg.getClusterUuid() != null && msg.getGatewayUuid() != null) {
            boolean sameCluster = Q.New(BareMetal2GatewayClusterRefVO.class)
                    .eq(BareMetal2GatewayClusterRefVO_.clusterUuid, msg.getClusterUuid())
                    .eq(BareMetal2GatewayClusterRefVO_.gatewayUuid, msg.getGatewayUuid()).isExists();
            if (!sameCluster) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 gateway[uuid:%s] is not in cluster [uuid:%s]", msg.getGatewayUuid(), msg.getClusterUuid()));
            }
        }

        // Placement needs a chassis or an offering from either the message or the instance. For
        // example, an instance that already holds offering X passes with an empty message.
        if (msg.getChassisUuid() == null && msg.getChassisOfferingUuid() == null && bm.getChassisUuid() == null && bm.getChassisOfferingUuid() == null) {
            throw new ApiMessageInterceptionException(argerr("please specify chassis uuid or chassis offering uuid to start baremetal2 instance[uuid:%s]", msg.getUuid()));
        }

        // A new offering is accepted only for an instance that has neither a chassis nor an
        // offering yet, and never together with an explicit chassis.
        if (msg.getChassisOfferingUuid() != null) {
            BareMetal2ChassisOfferingVO offering = dbf.findByUuid(msg.getChassisOfferingUuid(), BareMetal2ChassisOfferingVO.class);
            if (offering == null) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 chassis offering[uuid:%s] does not exist", msg.getChassisOfferingUuid()));
            }
            if (offering.getState() != BareMetal2ChassisOfferingState.Enabled) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 chassis offering[uuid:%s] is not Enabled", msg.getChassisOfferingUuid()));
            }
            if (msg.getChassisUuid() != null) {
                throw new ApiMessageInterceptionException(argerr("do not set chassisUuid and chassisOfferingUuid at the same time"));
            }
            if (bm.getChassisUuid() != null) {
                throw new ApiMessageInterceptionException(argerr("no need to set chassisOfferingUuid because the instance has been assigned an chassis already"));
            }
            if (bm.getChassisOfferingUuid() != null) {
                throw new ApiMessageInterceptionException(argerr("no need to set chassisOfferingUuid because the instance has been assigned an chassis offering already"));
            }
        }

        // Naming the instance's current chassis skips the chassis checks. Only a different chassis
        // must exist, match the instance's offering (when one is set), be Enabled and not be
        // Allocated.
        if (msg.getChassisUuid() != null && !msg.getChassisUuid().equals(bm.getChassisUuid())) {
            BareMetal2ChassisVO chassis = dbf.findByUuid(msg.getChassisUuid(), BareMetal2ChassisVO.class);
            if (chassis == null) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 chassis[uuid:%s] does not exist", msg.getChassisUuid()));
            }
            if (StringUtils.isNotEmpty(bm.getChassisOfferingUuid()) && !chassis.getChassisOfferingUuid().equals(bm.getChassisOfferingUuid())) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 chassis[uuid:%s] is not belonging to chassis offering[uuid:%s]", msg.getChassisUuid(), bm.getChassisOfferingUuid()));
            }
            if (chassis.getState() != BareMetal2ChassisState.Enabled) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 chassis[uuid:%s] is not Enabled", msg.getChassisUuid()));
            }
            if (chassis.getStatus() == BareMetal2ChassisStatus.Allocated) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 chassis[uuid:%s] has already been allocated", msg.getChassisUuid()));
            }
        } else {
            // msg.getChassisUuid() == null or is the same with the one associated with the instance
            msg.setChassisUuid(bm.getChassisUuid());
        }

        // consistency check between gateway and chassis
        if (msg.getGatewayUuid() != null && msg.getChassisUuid() != null) {
            String clusterUuid = Q.New(BareMetal2ChassisVO.class)
                    .eq(ResourceVO_.uuid, msg.getChassisUuid())
                    .select(BareMetal2ChassisAO_.clusterUuid).findValue();
            boolean sameCluster = Q.New(BareMetal2GatewayClusterRefVO.class)
                    .eq(BareMetal2GatewayClusterRefVO_.clusterUuid, clusterUuid)
                    .eq(BareMetal2GatewayClusterRefVO_.gatewayUuid, msg.getGatewayUuid()).isExists();
            if (!sameCluster) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 gateway[uuid:%s] is not in the same cluster with chassis[uuid:%s]",
                        msg.getGatewayUuid(), msg.getChassisUuid()));
            }
        }
    }

    private void validate(APICreateBareMetal2InstanceMsg msg) {
        // A chassis overrides any cluster or zone given by the caller with the chassis's own
        // values. Without a chassis, a given cluster only fills in the zone.
        if (msg.getChassisUuid() != null) {
            BareMetal2ChassisVO chassis = dbf.findByUuid(msg.getChassisUuid(), BareMetal2ChassisVO.class);
            msg.setClusterUuid(chassis.getClusterUuid());
            msg.setZoneUuid(chassis.getZoneUuid());
        } else if (msg.getClusterUuid() != null) {
            String zoneUuid = Q.New(ClusterVO.class).select(ClusterAO_.zoneUuid).eq(ResourceVO_.uuid, msg.getClusterUuid()).findValue();
            msg.setZoneUuid(zoneUuid);
        }

        // Runs after the cluster and zone have been derived, so a zone inherited from the chassis
        // or cluster must also be Enabled.
        if (msg.getZoneUuid() != null) {
            ZoneState state = Q.New(ZoneVO.class).eq(ResourceVO_.uuid, msg.getZoneUuid()).select(ZoneAO_.state).findValue();
            if (state != ZoneState.Enabled) {
                throw new ApiMessageInterceptionException(argerr("zone[uuid:%s] is specified but it's not Enabled, can not create baremetal2 instance from it", msg.getZoneUuid()));
            }
        }

        if (msg.getClusterUuid() != null) {
            boolean bmCluster = Q.New(ClusterVO.class)
                    .eq(ResourceVO_.uuid, msg.getClusterUuid())
                    .eq(ClusterAO_.state, ClusterState.Enabled)
                    .eq(ClusterAO_.type, "baremetal2")
                    .eq(ClusterAO_.hypervisorType, "baremetal2").isExists();
            if (!bmCluster) {
                throw new ApiMessageInterceptionException(argerr("cluster[uuid:%s] is specified but it's not an Enabled baremetal2 cluster, can not create baremetal2 instance from it", msg.getClusterUuid()));
            }
        }

        // Holds the offering used for the boot-mode match later on. It comes from the chassis or
        // from the message, and the two cannot both be set.
        String chassisOfferingUuid = null;
        // Exactly one of chassisUuid and chassisOfferingUuid must be set. Both missing and both
        // present are rejected by the two checks below.
        if (msg.getChassisUuid() == null && msg.getChassisOfferingUuid() == null) {
            throw new ApiMessageInterceptionException(argerr("neither chassisUuid nor chassisOfferingUuid is set when create baremetal2 instance"));
        }
        if (msg.getChassisUuid() != null && msg.getChassisOfferingUuid() != null) {
            throw new ApiMessageInterceptionException(argerr("do not set chassisUuid and chassisOfferingUuid at the same time"));
        }
        if (msg.getChassisUuid() != null) {
            BareMetal2ChassisVO chassis = dbf.findByUuid(msg.getChassisUuid(), BareMetal2ChassisVO.class);
            if (chassis.getState() != BareMetal2ChassisState.Enabled) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 chassis[uuid:%s] is not Enabled, can't create baremetal2 instance from it", msg.getChassisUuid()));
            }
            // A chassis for a new instance must be Enabled and Available. Any other status, not
            // only Allocated, is rejected.
            if (chassis.getStatus() != BareMetal2ChassisStatus.Available) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 chassis[uuid:%s] is not Available, can't create baremetal2 instance from it", msg.getChassisUuid()));
            }
            chassisOfferingUuid = chassis.getChassisOfferingUuid();
        }
        if (msg.getChassisOfferingUuid() != null) {
            BareMetal2ChassisOfferingVO offering = dbf.findByUuid(msg.getChassisOfferingUuid(), BareMetal2ChassisOfferingVO.class);
            if (offering.getState() != BareMetal2ChassisOfferingState.Enabled) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 chassis offering[uuid:%s] is not Enabled, can't create baremetal2 instance from it", msg.getChassisOfferingUuid()));
            }
            chassisOfferingUuid = msg.getChassisOfferingUuid();
        }

        // The gateway row is used directly, so the uuid is expected to exist. It must be both
        // Enabled and Connected.
        if (msg.getGatewayUuid() != null) {
            BareMetal2GatewayVO gateway = dbf.findByUuid(msg.getGatewayUuid(), BareMetal2GatewayVO.class);
            if (gateway.getState() != HostState.Enabled) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 gateway[uuid:%s] is not Enabled, can't create baremetal2 instance from it", msg.getGatewayUuid()));
            }
            if (gateway.getStatus() != HostStatus.Connected) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 gateway[uuid:%s] is not Connected, can't create baremetal2 instance from it", msg.getGatewayUuid()));
            }
        }

        // consistency check between gateway and chassis (provided by user)
        if (msg.getGatewayUuid() != null && msg.getChassisUuid() != null) {
            String clusterUuid = Q.New(BareMetal2ChassisVO.class)
                    .eq(ResourceVO_.uuid, msg.getChassisUuid())
                    .select(BareMetal2ChassisAO_.clusterUuid).findValue();
            boolean sameCluster = Q.New(BareMetal2GatewayClusterRefVO.class)
                    .eq(BareMetal2GatewayClusterRefVO_.clusterUuid, clusterUuid)
                    .eq(BareMetal2GatewayClusterRefVO_.gatewayUuid, msg.getGatewayUuid()).isExists();
            if (!sameCluster) {
                throw new ApiMessageInterceptionException(argerr("baremetal2 gateway[uuid:%s] is not in the same cluster with chassis[uuid:%s]",
                        msg.getGatewayUuid(), msg.getChassisUuid()));
            }
        }

        // Without an image, a Direct-provision chassis or offering returns here. That skips every
        // later check, including the zone-decision check at the end.
        if (msg.getImageUuid() == null) {
            if (msg.getChassisUuid() != null) {
                BareMetal2ChassisVO chassis = dbf.findByUuid(msg.getChassisUuid(), BareMetal2ChassisVO.class);
                if (chassis.getProvisionType().equals(BareMetal2ProvisionType.Direct)) {
                    return;
                }
            } else {
                if (msg.getChassisOfferingUuid() == null) {
                    throw new ApiMessageInterceptionException(argerr("image cannot be empty unless chassis is in direct mode"));
                }

                BareMetal2ChassisOfferingVO chassisOfferingVO = dbf.findByUuid(msg.getChassisOfferingUuid(), BareMetal2ChassisOfferingVO.class);
                if (chassisOfferingVO.getProvisionType().equals(BareMetal2ProvisionType.Direct)) {
                    return;
                }
            }
        }

        // A Direct-mode chassis rejects an explicit image. This check reads only the chassis, not
        // an offering's provision type.
        if (msg.getChassisUuid() != null) {
            BareMetal2ChassisVO chassis = dbf.findByUuid(msg.getChassisUuid(), BareMetal2ChassisVO.class);
            if (chassis.getProvisionType().equals(BareMetal2ProvisionType.Direct) && msg.getImageUuid() != null) {
                throw new ApiMessageInterceptionException(argerr("direct mode not support choose image"));
            }
        }

        ImageVO image = dbf.findByUuid(msg.getImageUuid(), ImageVO.class);
        if (image == null) {
            throw new ApiMessageInterceptionException(argerr("image[uuid:%s] does not exist", msg.getImageUuid()));
        }
        // Compares raw sizes. For example, a 100 GiB chassis disk with a 120 GiB image is
        // rejected, and equal sizes pass.
        if (msg.getChassisDiskUuid() != null) {
            BareMetal2ChassisDiskVO disk = dbf.findByUuid(msg.getChassisDiskUuid(), BareMetal2ChassisDiskVO.class);
            if (disk.getDiskSize() < image.getSize()) {
                throw new ApiMessageInterceptionException(argerr("Chassis disk[%s] not have enough capacity for image[%s]", disk.getUuid(), image.getUuid()));
            }
        }
        if (image.getState() != ImageState.Enabled) {
            throw new ApiMessageInterceptionException(argerr("image[uuid:%s] is not Enabled, can't create baremetal2 instance from it", msg.getImageUuid()));
        }
        if (image.getStatus() != ImageStatus.Ready) {
            throw new ApiMessageInterceptionException(argerr("image[uuid:%s] is not Ready, can't create baremetal2 instance from it", msg.getImageUuid()));
        }
        if (image.getMediaType() != ImageConstant.ImageMediaType.RootVolumeTemplate) {
            throw new ApiMessageInterceptionException(argerr("image[uuid:%s] is of mediaType: %s, only RootVolumeTemplate can be used to create baremetal2 instance",
                    msg.getImageUuid(), image.getMediaType()));
        }
        // The format must be one of the baremetal2 formats, the media type must be
        // RootVolumeTemplate, and the image must be Enabled and Ready.
        if (!BareMetal2InstanceConstant.IMAGE_FORMAT_FOR_BM.contains(image.getFormat())) {
            throw new ApiMessageInterceptionException(argerr("image[uuid:%s] is of format: %s, only %s can be used to create baremetal2 instance",
                    msg.getImageUuid(), image.getFormat(), BareMetal2InstanceConstant.IMAGE_FORMAT_FOR_BM));
        }
        // Images made by validate(APICreateRootVolumeTemplateFromRootVolumeMsg) carry this tag.
        // Other images must have it added before they can be used.
        boolean isBareMetal2Image = BareMetal2SystemTags.BARE_METAL_2_IMAGE.hasTag(msg.getImageUuid());
        if (!isBareMetal2Image) {
            throw new ApiMessageInterceptionException(argerr("image[uuid:%s] is not baremetal2 image, can't create baremetal2 instance from it", image.getUuid()));
        }

        // A missing boot-mode tag fails together with an unsupported one. Both are reported with
        // the list of supported modes.
        String imageBootMode = ImageSystemTags.BOOT_MODE.getTokenByResourceUuid(msg.getImageUuid(), ImageSystemTags.BOOT_MODE_TOKEN);
        if (imageBootMode == null || !BareMetal2GlobalProperty.BAREMETAL2_SUPPORTED_BOOT_MODE.contains(imageBootMode)) {
            throw new ApiMessageInterceptionException(argerr("only image with boot mode %s is supported to create baremetal2 instance",
                    BareMetal2GlobalProperty.BAREMETAL2_SUPPORTED_BOOT_MODE));
        }
        BareMetal2ChassisBootMode chassisBootMode = Q.New(BareMetal2ChassisOfferingVO.class).eq(ResourceVO_.uuid, chassisOfferingUuid).select(BareMetal2ChassisOfferingVO_.bootMode).findValue();
        // contains is a substring test. The image's boot-mode token must include the offering's
        // boot mode name, and an offering with no boot mode is rejected.
        if (chassisBootMode == null || !imageBootMode.contains(chassisBootMode.toString())) {
            throw new ApiMessageInterceptionException(argerr("different boot mode between the image and chassis/offering"));
        }

        // Architectures are compared only when the image declares one. An image without an
        // architecture fits any cluster.
        if (msg.getClusterUuid() != null) {
            String clusterArchitecture = Q.New(ClusterVO.class).eq(ResourceVO_.uuid, msg.getClusterUuid()).select(ClusterAO_.architecture).findValue();
            if (image.getArchitecture() != null && !image.getArchitecture().equals(clusterArchitecture)) {
                throw new ApiMessageInterceptionException(argerr("the architecture of baremetal2 cluster[arch:%s] and image[arch:%s] don't match",
                        clusterArchitecture, image.getArchitecture()));
            }
        }

        // Only offerings that exist and are Disabled cause a rejection. Any single one of them is
        // enough.
        if (CollectionUtils.isNotEmpty(msg.getDataDiskOfferingUuids())) {
            boolean diskOfferingDisabled = Q.New(DiskOfferingVO.class)
                    .in(ResourceVO_.uuid, msg.getDataDiskOfferingUuids())
                    .eq(DiskOfferingAO_.state, DiskOfferingState.Disabled).isExists();
            if (diskOfferingDisabled) {
                throw new ApiMessageInterceptionException(argerr("not all disk offerings[uuids:%s] are Enabled, can not create baremetal2 instance from them", msg.getDataDiskOfferingUuids()));
            }
        }

        // retainAll turns the root list into the intersection of the two lists. For example, root
        // storage in clusters c1 and c2 and data storage in c2 leave c2, which passes, while no
        // common cluster is rejected.
        if (msg.getPrimaryStorageUuidForRootVolume() != null && msg.getPrimaryStorageUuidForDataVolume() != null) {
            List<String> clusterUuidsForRootVolume = Q.New(PrimaryStorageClusterRefVO.class)
                    .eq(PrimaryStorageClusterRefVO_.primaryStorageUuid, msg.getPrimaryStorageUuidForRootVolume())
                    .select(PrimaryStorageClusterRefVO_.clusterUuid).listValues();
            List<String> clusterUuidsForDataVolume = Q.New(PrimaryStorageClusterRefVO.class)
                    .eq(PrimaryStorageClusterRefVO_.primaryStorageUuid, msg.getPrimaryStorageUuidForDataVolume())
                    .select(PrimaryStorageClusterRefVO_.clusterUuid).listValues();
            clusterUuidsForRootVolume.retainAll(clusterUuidsForDataVolume);
            if (clusterUuidsForRootVolume.isEmpty()) {
                throw new ApiMessageInterceptionException(argerr("the primary storage[%s] of the root volume and " +
                                "the primary storage[%s] of the data volume are not in the same cluster",
                        msg.getPrimaryStorageUuidForRootVolume(), msg.getPrimaryStorageUuidForDataVolume()));
            }
        }

        // At least one placement hint must be present. Because the chassis path above always fills
        // in a zone, this check can fail only when an offering is used without any zone, cluster,
        // gateway or storage hint.
        if (msg.getZoneUuid() == null && msg.getClusterUuid() == null
                && msg.getChassisUuid() == null && msg.getGatewayUuid() == null
                && msg.getPrimaryStorageUuidForRootVolume() == null
                && msg.getPrimaryStorageUuidForDataVolume() == null) {
            throw new ApiMessageInterceptionException(argerr("cannot decide which zone the baremetal2 instance should be created in"));
        }
    }

    /**
     * Returns the shared VM and volume messages listed here plus the full unsupported list. The
     * baremetal2-specific messages that intercept also dispatches are not part of this list.
     */
    @Override
    public List<Class> getMessageClassToIntercept() {
        List<Class> messages = new ArrayList<>(Arrays.asList(
                APISetNicQosMsg.class,
                APISetVolumeQosMsg.class,
                APIStopVmInstanceMsg.class,
                APIDestroyVmInstanceMsg.class,
                APIAttachL3NetworkToVmMsg.class,
                APIDetachL3NetworkFromVmMsg.class,
                APIAttachDataVolumeToVmMsg.class,
                APIDetachDataVolumeFromVmMsg.class,
                APIRequestConsoleAccessMsg.class,
                APICreateVolumeSnapshotMsg.class,
                APICreateDataVolumeTemplateFromVolumeMsg.class,
                APICreateRootVolumeTemplateFromRootVolumeMsg.class,
                APIResizeRootVolumeMsg.class,
                APIAttachEipMsg.class
        ));

        messages.addAll(getMessageClassNotSupportedByBareMetal2Instance());
        return messages;
    }

    /**
     * A fresh mutable list is built on every call, so appending the manager's classes never
     * changes a shared list. Duplicate entries do not affect the contains check in intercept.
     */
    private List<Class> getMessageClassNotSupportedByBareMetal2Instance() {
        List<Class> messages = Lists.newArrayList(
            APIAttachIsoToVmInstanceMsg.class,
            APIAttachVmNicToVmMsg.class,
            APIChangeInstanceOfferingMsg.class,
            APIDeleteVmBootModeMsg.class,
            APIDeleteVmConsolePasswordMsg.class,
            APIDeleteVmHostnameMsg.class,
            APIDetachIsoFromVmInstanceMsg.class,
            APIGetCandidateIsoForAttachingVmMsg.class,
            APIGetVmConsoleAddressMsg.class,
            APIGetVmConsolePasswordMsg.class,
            APIGetVmHostnameMsg.class,
            APIGetVmMigrationCandidateHostsMsg.class,
            APIGetVmSshKeyMsg.class,
            APIGetVmStartingCandidateClustersHostsMsg.class,
            APIMigrateVmMsg.class,
            APIPauseVmInstanceMsg.class,
            APIReimageVmInstanceMsg.class,
            APIResumeVmInstanceMsg.class,
            APISetVmBootModeMsg.class,
            APISetVmBootOrderMsg.class,
            APISetVmConsolePasswordMsg.class,
            APISetVmHostnameMsg.class,
            APISetVmSshKeyMsg.class,
            APIStartVmInstanceMsg.class,
            APIUpdateVmInstanceMsg.class,
            APISetVmInstanceDefaultCdRomMsg.class,
            APICreateVmCdRomMsg.class,
            APISetVmQxlMemoryMsg.class,
            APISetVmSoundTypeMsg.class,
            APIGetVmDeviceAddressMsg.class,
            APIUpdateVmNicDriverMsg.class,
            APIGetVmMonitorNumberMsg.class,
            APIGetVmRDPMsg.class,
            APISetVmConsoleModeMsg.class,
            APIGetVmUsbRedirectMsg.class,
            APISetVmQgaMsg.class,
            APIGetVmXmlMsg.class,
            APISetVmMonitorNumberMsg.class,
            APISetVmRDPMsg.class,
            APISetVmUsbRedirectMsg.class,
            APISetVmSecurityLevelMsg.class,
            APIDeleteVmUserDefinedXmlMsg.class,
            APISetVmUserDefinedXmlMsg.class,
            APIPrimaryStorageMigrateVmMsg.class,
            APIUpdateVmNicMacMsg.class,
            APIUpdateVmPriorityMsg.class,
            APICloneVmInstanceMsg.class,
            APISetVmCleanTrafficMsg.class,
            APIAddVmToAffinityGroupMsg.class,
            APIRemoveVmFromAffinityGroupMsg.class,
            APIAttachScsiLunToVmInstanceMsg.class,
            APIDetachScsiLunFromVmInstanceMsg.class,
            APIGetScsiLunCandidatesForAttachingVmMsg.class,
            // pci device
            APIAttachPciDeviceToVmMsg.class,
            APIDetachPciDeviceFromVmMsg.class,
            APIGetPciDeviceCandidatesForAttachingVmMsg.class,
            APIAttachMdevDeviceToVmMsg.class,
            APIDetachMdevDeviceFromVmMsg.class,
            APIGetMdevDeviceCandidatesMsg.class,
            APIAddMdevDeviceSpecToVmInstanceMsg.class,
            APIRemoveMdevDeviceSpecFromVmInstanceMsg.class,
            APIGetMdevDeviceSpecCandidatesMsg.class,
            APIGetMdevDeviceSpecCandidatesMsg.class,
            APIAddPciDeviceSpecToVmInstanceMsg.class,
            APIRemovePciDeviceSpecFromVmInstanceMsg.class,
            APIGetPciDeviceSpecCandidatesMsg.class,
            APIGetPciDeviceSpecCandidatesMsg.class,
            APIGetHostCandidatesForVmMigrationMsg.class,
            APIGetPrimaryStorageCandidatesForVmMigrationMsg.class,
            APIAttachUsbDeviceToVmMsg.class,
            APIGetUsbDeviceCandidatesForAttachingVmMsg.class
        );
        messages.addAll(manager.getMessagesNotSupported());
        return messages;
    }

    /**
     * END places this interceptor after the other global interceptors, so it sees messages after
     * they have run.
     */
    @Override
    public GlobalApiMessageInterceptor.InterceptorPosition getPosition() {
        return GlobalApiMessageInterceptor.InterceptorPosition.END;
    }

    /**
     * Only BareMetal2InstanceMessage types get a target here. The target is the
     * baremetal2.instance service, chosen from the instance uuid, so every request for one
     * instance goes to the same service target.
     */
    private void setServiceId(APIMessage msg) {
        if (msg instanceof BareMetal2InstanceMessage) {
            BareMetal2InstanceMessage pmsg = (BareMetal2InstanceMessage) msg;
            bus.makeTargetServiceIdByResourceUuid(msg, "baremetal2.instance", pmsg.getInstanceUuid());
        }
    }
}
