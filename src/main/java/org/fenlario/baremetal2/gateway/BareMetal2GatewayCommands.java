/*
 * Defines the request and response messages exchanged with a bare-metal gateway agent, as plain
 * mutable beans with no logic beyond field defaults. Every command class extends AgentCommand and
 * so carries a gatewayUuid. Every response class extends AgentResponse and so carries a success
 * flag and an error text. Commands nest the shared transfer objects in this file:
 * ProvisionNetworkTO, BareMetal2InstanceTO, NicTO, VolumeTO and ChassisInfo. Setters store the
 * references they receive and nothing checks them, so any field may be null or inconsistent with
 * another field unless the caller fills it.
 */
package org.fenlario.baremetal2.gateway;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.fenlario.core.CoreGlobalProperty;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBusGlobalProperty;
import org.fenlario.header.HasThreadContext;
import org.fenlario.header.log.NoLogging;
import org.fenlario.header.volume.block.AccessPathInfo;

/**
 * Works only as a namespace: it declares no fields or methods of its own, and every nested class
 * is static, so each one can be built without an outer instance.
 */
public class BareMetal2GatewayCommands {
    /**
     * Base of every command in the file; the subclasses add their payload fields and inherit
     * gatewayUuid from here, which stays null until setGatewayUuid is called.
     */
    public static class AgentCommand {
        private String gatewayUuid;

        public String getGatewayUuid() {
            return gatewayUuid;
        }

        public void setGatewayUuid(String gatewayUuid) {
            this.gatewayUuid = gatewayUuid;
        }
    }

    /**
     * Base of every response in the file; a subclass adds its result fields and inherits the
     * success flag and error text kept here.
     */
    public static class AgentResponse {
        /**
         * Defaults to true, so a response that never calls setSuccess(false) reports success even
         * if nothing else in it was filled.
         */
        private boolean success = true;
        private String error;
        /**
         * Read by the static provision IP check: whether the IP is free.
         */
        private boolean extra;
        /**
         * Read by the inspection through an instance: the chassis's disk count, and whether it can
         * bond without its provision nic.
         */
        private int numOfDisk;
        private boolean bondingSupportWithoutProvisionNic;

        public boolean isSuccess() {
            return success;
        }

        /**
         * The three result values above are primitives, so when nothing fills them they read
         * false, 0 and false rather than null, and a missing value can't be told apart from a real
         * false or zero.
         */
        public boolean getExtra() {
            return extra;
        }

        public int getNumOfDisk() {
            return numOfDisk;
        }

        public boolean isBondingSupportWithoutProvisionNic() {
            return bondingSupportWithoutProvisionNic;
        }

        /**
         * Nothing ties the flag to the error text: a response can be unsuccessful with a null
         * error, or successful with an error set.
         */
        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getError() {
            return error;
        }

        /**
         * Only stores the text; it does not clear success, so a caller that reports a failure must
         * also call setSuccess(false).
         */
        public void setError(String error) {
            this.error = error;
        }
    }

    /**
     * Describes one provisioning network for a gateway: the DHCP interface and range, the
     * provision nic and management addresses, the call-back address, and the list of instances it
     * serves. The prepare and destroy gateway commands both carry this whole object.
     */
    public static class ProvisionNetworkTO {
        private String dhcpInterface;
        private String dhcpRangeStartIp;
        private String dhcpRangeEndIp;
        private String dhcpRangeNetmask;
        private String dhcpRangeGateway;
        private String provisionNicIp;
        private String managementIp;
        /**
         * Field initializers run each time an object is constructed, so the management server IP
         * is read at that moment; a later change on the platform side is not seen by an existing
         * object unless setCallBackIp overrides it.
         */
        private String callBackIp = Platform.getManagementServerIp();
        /**
         * Like the call-back IP, both ports are copied from global property fields at
         * construction, and their setters can replace them per object.
         */
        private Integer callBackPort = CloudBusGlobalProperty.HTTP_PORT;
        private Integer baremetal2InstanceProxyPort = CoreGlobalProperty.HTTP_CONSOLE_PROXY_PORT;
        /**
         * Stays null until set; setBmInstances keeps the caller's list reference, so later changes
         * to that list show up here.
         */
        private List<BareMetal2InstanceTO> bmInstances;
        /**
         * Independent of the extraBootParams field on PrepareConvertVolumeConfigCmd; setting one
         * does not set the other.
         */
        private String extraBootParams;
        private String sendCommandUrl;

        public String getSendCommandUrl() {
            return sendCommandUrl;
        }

        public void setSendCommandUrl(String sendCommandUrl) {
            this.sendCommandUrl = sendCommandUrl;
        }

        public String getExtraBootParams() {
            return extraBootParams;
        }

        public void setExtraBootParams(String extraBootParams) {
            this.extraBootParams = extraBootParams;
        }

        public String getDhcpInterface() {
            return dhcpInterface;
        }

        public void setDhcpInterface(String dhcpInterface) {
            this.dhcpInterface = dhcpInterface;
        }

        public String getDhcpRangeStartIp() {
            return dhcpRangeStartIp;
        }

        public void setDhcpRangeStartIp(String dhcpRangeStartIp) {
            this.dhcpRangeStartIp = dhcpRangeStartIp;
        }

        public String getDhcpRangeEndIp() {
            return dhcpRangeEndIp;
        }

        public void setDhcpRangeEndIp(String dhcpRangeEndIp) {
            this.dhcpRangeEndIp = dhcpRangeEndIp;
        }

        public String getDhcpRangeNetmask() {
            return dhcpRangeNetmask;
        }

        public void setDhcpRangeNetmask(String dhcpRangeNetmask) {
            this.dhcpRangeNetmask = dhcpRangeNetmask;
        }

        public String getDhcpRangeGateway() {
            return dhcpRangeGateway;
        }

        public void setDhcpRangeGateway(String dhcpRangeGateway) {
            this.dhcpRangeGateway = dhcpRangeGateway;
        }

        public String getProvisionNicIp() {
            return provisionNicIp;
        }

        public void setProvisionNicIp(String provisionNicIp) {
            this.provisionNicIp = provisionNicIp;
        }

        public String getManagementIp() {
            return managementIp;
        }

        public void setManagementIp(String managementIp) {
            this.managementIp = managementIp;
        }

        public String getCallBackIp() {
            return callBackIp;
        }

        public void setCallBackIp(String callBackIp) {
            this.callBackIp = callBackIp;
        }

        public Integer getCallBackPort() {
            return callBackPort;
        }

        public void setCallBackPort(Integer callBackPort) {
            this.callBackPort = callBackPort;
        }

        public Integer getBaremetal2InstanceProxyPort() {
            return baremetal2InstanceProxyPort;
        }

        public void setBaremetal2InstanceProxyPort(Integer baremetal2InstanceProxyPort) {
            this.baremetal2InstanceProxyPort = baremetal2InstanceProxyPort;
        }

        public List<BareMetal2InstanceTO> getBmInstances() {
            return bmInstances;
        }

        public void setBmInstances(List<BareMetal2InstanceTO> bmInstances) {
            this.bmInstances = bmInstances;
        }
    }

    /**
     * Holds one bond setting; slaves is a single String and is stored as given without being
     * parsed.
     */
    public static class BondTO {
        private String bondName;
        private String slaves;
        /**
         * Boxed, so an unset mode stays null instead of reading as 0.
         */
        private Integer mode;
        private String opts;

        public String getBondName() {
            return bondName;
        }

        public void setBondName(String bondName) {
            this.bondName = bondName;
        }

        public String getSlaves() {
            return slaves;
        }

        public void setSlaves(String slaves) {
            this.slaves = slaves;
        }

        public Integer getMode() {
            return mode;
        }

        public void setMode(Integer mode) {
            this.mode = mode;
        }

        public String getOpts() {
            return opts;
        }

        public void setOpts(String opts) {
            this.opts = opts;
        }

    }

    /**
     * Describes one network interface of an instance; BareMetal2InstanceTO holds a list of these,
     * and the nic attach, detach and default-route commands send them one or two at a time.
     */
    public static class NicTO {
        private String mac;
        private String ipAddress;
        private String netmask;
        private String gateway;
        /**
         * vlanId and defaultRoute are boxed, so null means not given, which differs from VLAN 0 or
         * an explicit false.
         */
        private Integer vlanId;
        private Boolean defaultRoute;
        private String type;
        private String ifaceName;
        /**
         * Stored as one opaque String; nothing here splits or checks it.
         */
        private String paras;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIfaceName() {
            return ifaceName;
        }

        public void setIfaceName(String ifaceName) {
            this.ifaceName = ifaceName;
        }

        public String getParas() {
            return paras;
        }

        public void setParas(String paras) {
            this.paras = paras;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public String getNetmask() {
            return netmask;
        }

        public void setNetmask(String netmask) {
            this.netmask = netmask;
        }

        public String getGateway() {
            return gateway;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public Integer getVlanId() {
            return vlanId;
        }

        public void setVlanId(Integer vlanId) {
            this.vlanId = vlanId;
        }

        public Boolean getDefaultRoute() {
            return defaultRoute;
        }

        public void setDefaultRoute(Boolean defaultRoute) {
            this.defaultRoute = defaultRoute;
        }
    }

    /**
     * Describes one volume for the volume commands; besides the generic uuid, path, format and
     * device fields it holds storage-specific fields such as token, tpTimeout, monIp, iscsiPath
     * and targetIqn, each null unless a caller sets it.
     */
    public static class VolumeTO {
        private String uuid;

        private String name;

        private String type;
        private String path;
        private String format;
        /**
         * Boxed, so a volume without a device id carries null rather than 0.
         */
        private Integer deviceId;
        private String primaryStorageType;

        private String token;
        /**
         * Kept as a String rather than a number, so no range or unit check happens here.
         */
        private String tpTimeout;

        private String monIp;
        /**
         * Primitive, so it reads false when unset; with the accessors isShareable() and
         * setShareable(), bean introspection names this property shareable rather than
         * isShareable.
         */
        private boolean isShareable;

        private String iscsiPath;
        private String targetIqn;

        public String getTargetIqn() {
            return targetIqn;
        }

        public void setTargetIqn(String targetIqn) {
            this.targetIqn = targetIqn;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isShareable() {
            return isShareable;
        }

        public void setShareable(boolean shareable) {
            isShareable = shareable;
        }

        public String getMonIp() {
            return monIp;
        }

        public void setMonIp(String monIp) {
            this.monIp = monIp;
        }

        public String getTpTimeout() {
            return tpTimeout;
        }

        public void setTpTimeout(String tpTimeout) {
            this.tpTimeout = tpTimeout;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public Integer getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(Integer deviceId) {
            this.deviceId = deviceId;
        }

        public String getPrimaryStorageType() {
            return primaryStorageType;
        }

        public void setPrimaryStorageType(String primaryStorageType) {
            this.primaryStorageType = primaryStorageType;
        }

        public String getIscsiPath() {
            return iscsiPath;
        }

        public void setIscsiPath(String iscsiPath) {
            this.iscsiPath = iscsiPath;
        }
    }

    /**
     * Describes one bare-metal instance and is shared by almost every instance command; several
     * responses hand one back in their own bmInstance field.
     */
    public static class BareMetal2InstanceTO {
        private String uuid;
        private String gatewayIp;
        private String provisionIp;
        private String provisionMac;
        private String architecture;
        private String imageUuid;
        /**
         * Stores the caller's list reference as given; null when unset, and an empty list is kept
         * as empty.
         */
        private List<NicTO> nics;
        private String customIqn;
        private String provisionType;

        public String getProvisionType() {
            return provisionType;
        }

        public void setProvisionType(String provisionType) {
            this.provisionType = provisionType;
        }

        public String getCustomIqn() {
            return customIqn;
        }

        public void setCustomIqn(String customIqn) {
            this.customIqn = customIqn;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getGatewayIp() {
            return gatewayIp;
        }

        public void setGatewayIp(String gatewayIp) {
            this.gatewayIp = gatewayIp;
        }

        public String getProvisionIp() {
            return provisionIp;
        }

        public void setProvisionIp(String provisionIp) {
            this.provisionIp = provisionIp;
        }

        public String getProvisionMac() {
            return provisionMac;
        }

        public void setProvisionMac(String provisionMac) {
            this.provisionMac = provisionMac;
        }

        public String getArchitecture() {
            return architecture;
        }

        public void setArchitecture(String architecture) {
            this.architecture = architecture;
        }

        public String getImageUuid() {
            return imageUuid;
        }

        public void setImageUuid(String imageUuid) {
            this.imageUuid = imageUuid;
        }

        public List<NicTO> getNics() {
            return nics;
        }

        public void setNics(List<NicTO> nics) {
            this.nics = nics;
        }
    }

    /**
     * Sends the whole ProvisionNetworkTO, including its instance list and defaulted call-back
     * address, to the gateway named by the inherited gatewayUuid.
     */
    public static class PrepareProvisionNetworkInGatewayCmd extends AgentCommand {
        private ProvisionNetworkTO provisionNetwork;

        public ProvisionNetworkTO getProvisionNetwork() {
            return provisionNetwork;
        }

        public void setProvisionNetwork(ProvisionNetworkTO provisionNetwork) {
            this.provisionNetwork = provisionNetwork;
        }
    }

    /**
     * Adds no fields; the only outcome is the inherited success flag and error text.
     */
    public static class PrepareProvisionNetworkInGatewayRsp extends AgentResponse {
    }

    /**
     * Carries the same ProvisionNetworkTO type as the prepare command, so one object built for
     * prepare can also be passed here.
     */
    public static class DestroyProvisionNetworkInGatewayCmd  extends AgentCommand {
        private ProvisionNetworkTO provisionNetwork;

        public ProvisionNetworkTO getProvisionNetwork() {
            return provisionNetwork;
        }

        public void setProvisionNetwork(ProvisionNetworkTO provisionNetwork) {
            this.provisionNetwork = provisionNetwork;
        }
    }

    public static class DestroyProvisionNetworkInGatewayRsp extends AgentResponse {

    }

    /**
     * Pairs a volume with the instance it belongs to; the answer comes back in
     * GetVolumeLunIdRsp.lunId.
     */
    public static class GetVolumeLunIdCmd extends AgentCommand {
        private VolumeTO volume;
        private BareMetal2InstanceTO bmInstance;

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }

        public VolumeTO getVolume() {
            return volume;
        }

        public void setVolume(VolumeTO volume) {
            this.volume = volume;
        }
    }

    public static class GetVolumeLunIdRsp extends AgentResponse {
        /**
         * Boxed, so a response that carries no LUN id returns null from getLunId rather than 0;
         * callers that unbox it must handle that.
         */
        private Integer lunId;

        public Integer getLunId() {
            return lunId;
        }

        public void setLunId(Integer lunId) {
            this.lunId = lunId;
        }
    }

    /**
     * Carries the same volume and instance pair as PrepareConvertVolumeConfigCmd, but none of its
     * disk WWN, port, chassis or boot-parameter fields.
     */
    public static class DestroyConvertVolumeConfigCmd extends AgentCommand {
        private VolumeTO volume;
        private BareMetal2InstanceTO bmInstance;

        public VolumeTO getVolume() {
            return volume;
        }

        public void setVolume(VolumeTO volume) {
            this.volume = volume;
        }

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    /**
     * Returns its own BareMetal2InstanceTO, which stays null if the response does not fill it.
     */
    public static class DestroyConvertVolumeConfigRsp extends AgentResponse {
        private BareMetal2InstanceTO bmInstance;

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    /**
     * Address and port of a chassis, used only inside PrepareConvertVolumeConfigCmd; the port is a
     * primitive int, so it reads 0 when unset.
     */
    public static class ChassisInfo {
        private String address;
        private int port;

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * The only class in the file that implements HasThreadContext; on top of the volume and
     * instance pair it carries a target disk WWN, a port, chassis details and extra boot
     * parameters.
     */
    public static class PrepareConvertVolumeConfigCmd extends AgentCommand implements HasThreadContext  {
        private VolumeTO volume;
        private BareMetal2InstanceTO bmInstance;

        private String destDiskWwn;
        /**
         * Separate from chassisInfo's port; both are primitive ints, so either one reads 0 when
         * not set, and setting one leaves the other unchanged.
         */
        private int port;
        private ChassisInfo chassisInfo;
        private String extraBootParams;

        public String getExtraBootParams() {
            return extraBootParams;
        }

        public void setExtraBootParams(String extraBootParams) {
            this.extraBootParams = extraBootParams;
        }

        public ChassisInfo getChassisInfo() {
            return chassisInfo;
        }

        public void setChassisInfo(ChassisInfo chassisInfo) {
            this.chassisInfo = chassisInfo;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getDestDiskWwn() {
            return destDiskWwn;
        }

        public void setDestDiskWwn(String destDiskWwn) {
            this.destDiskWwn = destDiskWwn;
        }

        public VolumeTO getVolume() {
            return volume;
        }

        public void setVolume(VolumeTO volume) {
            this.volume = volume;
        }

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    /**
     * Like the destroy counterpart, it returns a BareMetal2InstanceTO of its own.
     */
    public static class PrepareConvertVolumeConfigRsp extends AgentResponse {
        private BareMetal2InstanceTO bmInstance;

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    /**
     * Unlike the single-volume commands, it takes a list of volumes together with one instance;
     * the response returns an instance TO.
     */
    public static class CreateProvisionConfigurationForInstanceCmd extends AgentCommand {
        private List<VolumeTO> volumes;
        private BareMetal2InstanceTO bmInstance;

        public List<VolumeTO> getVolumes() {
            return volumes;
        }

        public void setVolumes(List<VolumeTO> volumes) {
            this.volumes = volumes;
        }

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    public static class CreateProvisionConfigurationForInstanceRsp extends AgentResponse {
        private BareMetal2InstanceTO bmInstance;

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    /**
     * Mirrors the create command's fields, volume list and instance, but its response adds nothing
     * to success and error.
     */
    public static class DeleteProvisionConfigurationForInstanceCmd extends AgentCommand {
        private List<VolumeTO> volumes;
        private BareMetal2InstanceTO bmInstance;

        public List<VolumeTO> getVolumes() {
            return volumes;
        }

        public void setVolumes(List<VolumeTO> volumes) {
            this.volumes = volumes;
        }

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    public static class DeleteProvisionConfigurationForInstanceRsp extends AgentResponse {
    }

    /**
     * Superclass of AttachVolumeForInstanceCmd, so a field added here also appears in every attach
     * command built from that subclass.
     */
    public static class PrepareVolumeForInstanceCmd extends AgentCommand {
        private VolumeTO volume;
        private BareMetal2InstanceTO bmInstance;

        public VolumeTO getVolume() {
            return volume;
        }

        public void setVolume(VolumeTO volume) {
            this.volume = volume;
        }

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    /**
     * The attach of a volume to an instance posts the same command to the same path as the
     * prepare.
     */
    public static class AttachVolumeForInstanceCmd extends PrepareVolumeForInstanceCmd {
    }

    /**
     * Boxed LUN id, null when the response carries none, the same as GetVolumeLunIdRsp.
     */
    public static class PrepareVolumeForInstanceRsp extends AgentResponse {
        private Integer lunId;

        public Integer getLunId() {
            return lunId;
        }

        public void setLunId(Integer lunId) {
            this.lunId = lunId;
        }
    }

    /**
     * Sends only a volume, with no instance, so the result can depend only on the volume and the
     * gateway.
     */
    public static class GetAccessPathInfoCmd extends AgentCommand {
        private VolumeTO volume;

        public VolumeTO getVolume() {
            return volume;
        }

        public void setVolume(VolumeTO volume) {
            this.volume = volume;
        }
    }

    public static class GetAccessPathInfoRsp extends AgentResponse {
        /**
         * Package-private rather than private, so classes in the same package can read or replace
         * the list without going through the accessors.
         */
        List<AccessPathInfo> infos;

        public  List<AccessPathInfo> getInfos(){
            return infos;
        }

        public void setInfos(List<AccessPathInfo> infos){
            this.infos = infos;
        }
    }

    /**
     * Holds both a single volume and a volume list; nothing here stops a caller from setting both
     * or neither.
     */
    public static class DestroyVolumeForInstanceCmd extends AgentCommand {
        private VolumeTO volume;
        /**
         * Set instead of volume when all volumes of an instance are destroyed with it.
         */
        private List<VolumeTO> volumes;
        private BareMetal2InstanceTO bmInstance;

        public List<VolumeTO> getVolumes() {
            return volumes;
        }

        public void setVolumes(List<VolumeTO> volumes) {
            this.volumes = volumes;
        }

        public VolumeTO getVolume() {
            return volume;
        }

        public void setVolume(VolumeTO volume) {
            this.volume = volume;
        }

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    public static class DestroyVolumeForInstanceRsp extends AgentResponse {

    }

    /**
     * Sends only the instance; the response reports the proxy's scheme and port.
     */
    public static class CreateConsoleProxyForInstanceCmd extends AgentCommand {
        private BareMetal2InstanceTO bmInstance;

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    public static class CreateConsoleProxyForInstanceRsp extends AgentResponse {
        private String scheme;
        /**
         * Boxed, so null means the response gave no port.
         */
        private Integer port;

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public Integer getPort() {
            return port;
        }

        public void setPort(Integer port) {
            this.port = port;
        }
    }

    /**
     * Besides the instance it sends a map whose values are lists, so one key can carry several
     * addresses, and an empty list is kept as empty.
     */
    public static class PingBareMetal2InstanceCmd extends AgentCommand {
        private BareMetal2InstanceTO bmInstance;

        private Map<String, List<String>> iqnTargetIpMap;

        public Map<String, List<String>> getIqnTargetIpMap() {
            return iqnTargetIpMap;
        }

        public void setIqnTargetIpMap(Map<String, List<String>> iqnTargetIpMap) {
            this.iqnTargetIpMap = iqnTargetIpMap;
        }

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    /**
     * The version is a free String; nothing here parses or compares it.
     */
    public static class PingBareMetal2InstanceRsp extends AgentResponse {
        private String version;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Needs only the instance; the response adds nothing beyond success and error, the same as the
     * reboot pair below.
     */
    public static class StopBareMetal2InstanceCmd extends AgentCommand {
        private BareMetal2InstanceTO bmInstance;

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    public static class StopBareMetal2InstanceRsp extends AgentResponse {
    }

    /**
     * Same shape as the stop command: one instance and an empty response.
     */
    public static class RebootBareMetal2InstanceCmd extends AgentCommand {
        private BareMetal2InstanceTO bmInstance;

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    public static class RebootBareMetal2InstanceRsp extends AgentResponse {
    }

    /**
     * A separate class from AttachVolumeForInstanceCmd: it extends AgentCommand directly and adds
     * volumeAccessPathGatewayIps, so neither can stand in for the other.
     */
    public static class AttachVolumeToInstanceCmd extends AgentCommand {
        private VolumeTO volume;
        private BareMetal2InstanceTO bmInstance;
        /**
         * A list of gateway IPs kept by reference; null when not set.
         */
        private List<String> volumeAccessPathGatewayIps;

        public List<String> getVolumeAccessPathGatewayIps() {
            return volumeAccessPathGatewayIps;
        }

        public void setVolumeAccessPathGatewayIps(List<String> volumeAccessPathGatewayIps) {
            this.volumeAccessPathGatewayIps = volumeAccessPathGatewayIps;
        }

        public VolumeTO getVolume() {
            return volume;
        }

        public void setVolume(VolumeTO volume) {
            this.volume = volume;
        }

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    public static class AttachVolumeToInstanceRsp extends AgentResponse {
    }

    /**
     * Has the same three fields as AttachVolumeToInstanceCmd, but the two classes share no type
     * apart from AgentCommand.
     */
    public static class DetachVolumeFromInstanceCmd extends AgentCommand {
        private VolumeTO volume;
        private BareMetal2InstanceTO bmInstance;
        private List<String> volumeAccessPathGatewayIps;

        public List<String> getVolumeAccessPathGatewayIps() {
            return volumeAccessPathGatewayIps;
        }

        public void setVolumeAccessPathGatewayIps(List<String> volumeAccessPathGatewayIps) {
            this.volumeAccessPathGatewayIps = volumeAccessPathGatewayIps;
        }

        public VolumeTO getVolume() {
            return volume;
        }

        public void setVolume(VolumeTO volume) {
            this.volume = volume;
        }

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    public static class DetachVolumeFromInstanceRsp extends AgentResponse {
    }

    /**
     * Sends one NicTO together with the instance; the nic's boxed vlanId and defaultRoute travel
     * as null when not given.
     */
    public static class AttachNicToInstanceCmd extends AgentCommand {
        private NicTO nic;
        private BareMetal2InstanceTO bmInstance;

        public NicTO getNic() {
            return nic;
        }

        public void setNic(NicTO nic) {
            this.nic = nic;
        }

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    public static class AttachNicToInstanceRsp extends AgentResponse {
    }

    /**
     * Same fields as the attach nic command, answered by an empty response.
     */
    public static class DetachNicFromInstanceCmd extends AgentCommand {
        private NicTO nic;
        private BareMetal2InstanceTO bmInstance;

        public NicTO getNic() {
            return nic;
        }

        public void setNic(NicTO nic) {
            this.nic = nic;
        }

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    public static class DetachNicFromInstanceRsp extends AgentResponse {
    }

    /**
     * Carries the current and the new default nic side by side; nothing here checks that they
     * differ or that either one is in the instance's nic list.
     */
    public static class ChangeInstanceDefaultRouteCmd extends AgentCommand {
        private NicTO oldDefault;
        private NicTO newDefault;
        private BareMetal2InstanceTO bmInstance;

        public NicTO getOldDefault() {
            return oldDefault;
        }

        public void setOldDefault(NicTO oldDefault) {
            this.oldDefault = oldDefault;
        }

        public NicTO getNewDefault() {
            return newDefault;
        }

        public void setNewDefault(NicTO newDefault) {
            this.newDefault = newDefault;
        }

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    public static class ChangeInstanceDefaultRouteRsp extends AgentResponse {
    }

    /**
     * Besides AgentCommand it implements Serializable, which no other command in the file does.
     */
    public static class ChangeInstanceSystemPasswordCmd extends AgentCommand implements Serializable {
        private String username;
        @NoLogging
        private String password;
        private BareMetal2InstanceTO bmInstance;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public BareMetal2InstanceTO getBmInstance() {
            return bmInstance;
        }

        public void setBmInstance(BareMetal2InstanceTO bmInstance) {
            this.bmInstance = bmInstance;
        }
    }

    public static class ChangeInstanceSystemPasswordRsp extends AgentResponse {
    }

    /**
     * Here provisionNetwork is a String, not the ProvisionNetworkTO the gateway commands use, and
     * the IPMI port is boxed, so it may be null.
     */
    public static class InspectBareMetal2ByInstanceCmd extends AgentCommand {
        private String provisionNetwork;
        private String ipmiAddress;
        private Integer ipmiPort;

        public String getProvisionNetwork() {
            return provisionNetwork;
        }

        public void setProvisionNetwork(String provisionNetwork) {
            this.provisionNetwork = provisionNetwork;
        }

        public String getIpmiAddress() {
            return ipmiAddress;
        }

        public void setIpmiAddress(String ipmiAddress) {
            this.ipmiAddress = ipmiAddress;
        }

        public Integer getIpmiPort() {
            return ipmiPort;
        }

        public void setIpmiPort(Integer ipmiPort) {
            this.ipmiPort = ipmiPort;
        }
    }

    /**
     * Returns the hardware details as one String, and nothing in this class parses it.
     */
    public static class InspectBareMetal2ByInstanceRsp extends AgentResponse {
        private String hardwareInfo;

        public String getHardwareInfo() {
            return hardwareInfo;
        }

        public void setHardwareInfo(String hardwareInfo) {
            this.hardwareInfo = hardwareInfo;
        }
    }

    /**
     * Sends a provision IP and a gateway IP as plain strings; no format check happens here.
     */
    public static class CheckStaticProvisionIpCmd extends AgentCommand {
        private String provisionIp;
        private String gatewayIp;

        public String getProvisionIp() {
            return provisionIp;
        }

        public void setProvisionIp(String provisionIp) {
            this.provisionIp = provisionIp;
        }

        public String getGatewayIp() {
            return gatewayIp;
        }

        public void setGatewayIp(String gatewayIp) {
            this.gatewayIp = gatewayIp;
        }
    }

    /**
     * Adds no field of its own, so its result is carried only by the fields inherited from
     * AgentResponse.
     */
    public static class CheckStaticProvisionIpRsp extends AgentResponse {
    }
}
