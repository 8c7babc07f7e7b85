/*
 * Turns the API-level create request into the internal CreateBareMetal2InstanceMsg by copying its
 * fields one by one, adding the caller's account taken from the session. The private constructor
 * throws, so the class cannot be instantiated, not even through reflection.
 */
package org.fenlario.baremetal2.instance;

public class BareMetal2MsgTranslator {
    private BareMetal2MsgTranslator() {
        throw new IllegalStateException("Utility class");
    }

    public static CreateBareMetal2InstanceMsg fromAPICreateBareMetal2InstanceMsg(APICreateBareMetal2InstanceMsg msg) {
        CreateBareMetal2InstanceMsg cmsg = new CreateBareMetal2InstanceMsg();
        cmsg.setName(msg.getName());
        cmsg.setDescription(msg.getDescription());
        cmsg.setImageUuid(msg.getImageUuid());
        cmsg.setZoneUuid(msg.getZoneUuid());
        cmsg.setClusterUuid(msg.getClusterUuid());
        cmsg.setGatewayUuid(msg.getGatewayUuid());
        cmsg.setChassisUuid(msg.getChassisUuid());
        cmsg.setChassisOfferingUuid(msg.getChassisOfferingUuid());
        cmsg.setDataDiskOfferingUuids(msg.getDataDiskOfferingUuids());
        cmsg.setRootVolumeSystemTags(msg.getRootVolumeSystemTags());
        cmsg.setDataVolumeSystemTags(msg.getDataVolumeSystemTags());
        cmsg.setChassisDiskUuid(msg.getChassisDiskUuid());
        cmsg.setPrimaryStorageUuidForRootVolume(msg.getPrimaryStorageUuidForRootVolume());
        cmsg.setPrimaryStorageUuidForDataVolume(msg.getPrimaryStorageUuidForDataVolume());
        cmsg.setGatewayAllocatorStrategy(msg.getGatewayAllocatorStrategy());
        // The account comes from the API session rather than from a request field, so
        // msg.getSession() must not be null here or this line throws NullPointerException.
        cmsg.setAccountUuid(msg.getSession().getAccountUuid());
        cmsg.setResourceUuid(msg.getResourceUuid());
        cmsg.setServiceId(msg.getServiceId());
        cmsg.setHeaders(msg.getHeaders());
        cmsg.setSystemTags(msg.getSystemTags());
        cmsg.setUserTags(msg.getUserTags());

        return cmsg;
    }
}
