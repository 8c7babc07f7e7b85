/*
 * Carries the request to create a bare-metal instance. It arrives as a POST to the bm-instances
 * path with its body under the key params, and is answered by APICreateBareMetal2InstanceEvent.
 * Its fields are plain holders. The @APIParam on each field states the length limit, whether the
 * field may be left out and which resource type a uuid must name; the message itself does no
 * checking. Tags sent with it are bound to BareMetal2InstanceVO. Every field except name sets
 * required=false.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisDiskVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.configuration.DiskOfferingVO;
import org.fenlario.header.identity.Action;
import org.fenlario.header.image.ImageVO;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.storage.primary.PrimaryStorageVO;
import org.fenlario.header.tag.TagResourceType;
import org.fenlario.header.zone.ZoneVO;

/**
 * Creates a bare-metal instance on a given chassis, or on a chassis of a given offering. The
 * interceptor fills the cluster and zone from the chassis, and the image may be left out only for
 * a Direct chassis or offering.
 */
@Action(category = "baremetal2")
@TagResourceType(BareMetal2InstanceVO.class)
@RestRequest(
        path = "/baremetal2/bm-instances",
        method = HttpMethod.POST,
        responseClass = APICreateBareMetal2InstanceEvent.class,
        parameterName = "params"
)
public class APICreateBareMetal2InstanceMsg extends APICreateMessage {
    /**
     * The only field whose annotation does not set required=false; it is limited to 255
     * characters.
     */
    @APIParam(maxLength = 255)
    private String name;
    @APIParam(required = false, maxLength = 2048)
    private String description;
    /**
     * checkAccount is set here and on chassisUuid, chassisOfferingUuid and dataDiskOfferingUuids.
     * It is not set on the zone, cluster, gateway, chassis disk or primary storage uuids.
     */
    @APIParam(required = false, resourceType = ImageVO.class, checkAccount = true)
    private String imageUuid;
    @APIParam(required = false, resourceType = ZoneVO.class)
    private String zoneUuid;
    @APIParam(required = false, resourceType = ClusterVO.class)
    private String clusterUuid;
    @APIParam(required = false, resourceType = BareMetal2GatewayVO.class)
    private String gatewayUuid;
    /**
     * chassisUuid and chassisOfferingUuid are both optional in their annotations, so which of the
     * two a request must carry is not enforced here.
     */
    @APIParam(required = false, resourceType = BareMetal2ChassisVO.class, checkAccount = true)
    private String chassisUuid;
    @APIParam(required = false, resourceType = BareMetal2ChassisOfferingVO.class, checkAccount = true)
    private String chassisOfferingUuid;
    /**
     * Typed as a BareMetal2ChassisDiskVO uuid, with no account check declared.
     */
    @APIParam(required = false, resourceType = BareMetal2ChassisDiskVO.class)
    private String chassisDiskUuid;
    /**
     * Unlike the single-uuid fields, this holds any number of disk offering uuids, with the same
     * resourceType and checkAccount declared for them.
     */
    @APIParam(required = false, resourceType = DiskOfferingVO.class, checkAccount = true)
    private List<String> dataDiskOfferingUuids;
    /**
     * System tags for the root volume, and on the next field for the data volumes; neither list
     * declares a resource type or a length limit.
     */
    @APIParam(required = false)
    private List<String> rootVolumeSystemTags;
    @APIParam(required = false)
    private List<String> dataVolumeSystemTags;
    /**
     * Root and data volumes each take their own primary storage uuid, so the two may name
     * different storages or be left out independently.
     */
    @APIParam(required = false, resourceType = PrimaryStorageVO.class)
    private String primaryStorageUuidForRootVolume;
    @APIParam(required = false, resourceType = PrimaryStorageVO.class)
    private String primaryStorageUuidForDataVolume;
    /**
     * Free-form strategy name; no resourceType, length limit or set of allowed values is declared
     * for it.
     */
    @APIParam(required = false)
    private String gatewayAllocatorStrategy;

    /**
     * The getters and setters store and return values as given, with no null or length checks of
     * their own.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public String getZoneUuid() {
        return zoneUuid;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        this.gatewayUuid = gatewayUuid;
    }

    public String getChassisUuid() {
        return chassisUuid;
    }

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    public String getChassisOfferingUuid() {
        return chassisOfferingUuid;
    }

    public void setChassisOfferingUuid(String chassisOfferingUuid) {
        this.chassisOfferingUuid = chassisOfferingUuid;
    }

    public String getChassisDiskUuid() {
        return chassisDiskUuid;
    }

    public void setChassisDiskUuid(String chassisDiskUuid) {
        this.chassisDiskUuid = chassisDiskUuid;
    }

    /**
     * Returns the list the message holds, not a copy, so changes made through it change the
     * message; the same holds for the other two list getters.
     */
    public List<String> getDataDiskOfferingUuids() {
        return dataDiskOfferingUuids;
    }

    public void setDataDiskOfferingUuids(List<String> dataDiskOfferingUuids) {
        this.dataDiskOfferingUuids = dataDiskOfferingUuids;
    }

    public List<String> getRootVolumeSystemTags() {
        return rootVolumeSystemTags;
    }

    public void setRootVolumeSystemTags(List<String> rootVolumeSystemTags) {
        this.rootVolumeSystemTags = rootVolumeSystemTags;
    }

    public List<String> getDataVolumeSystemTags() {
        return dataVolumeSystemTags;
    }

    public void setDataVolumeSystemTags(List<String> dataVolumeSystemTags) {
        this.dataVolumeSystemTags = dataVolumeSystemTags;
    }

    public String getPrimaryStorageUuidForRootVolume() {
        return primaryStorageUuidForRootVolume;
    }

    public void setPrimaryStorageUuidForRootVolume(String primaryStorageUuidForRootVolume) {
        this.primaryStorageUuidForRootVolume = primaryStorageUuidForRootVolume;
    }

    public String getPrimaryStorageUuidForDataVolume() {
        return primaryStorageUuidForDataVolume;
    }

    public void setPrimaryStorageUuidForDataVolume(String primaryStorageUuidForDataVolume) {
        this.primaryStorageUuidForDataVolume = primaryStorageUuidForDataVolume;
    }

    public String getGatewayAllocatorStrategy() {
        return gatewayAllocatorStrategy;
    }

    public void setGatewayAllocatorStrategy(String gatewayAllocatorStrategy) {
        this.gatewayAllocatorStrategy = gatewayAllocatorStrategy;
    }
}
