/*
 * A request to convert a volume of an instance onto a specific local disk of a chassis. As a
 * HostMessage it is addressed through getHostUuid, which returns gatewayUuid, so it goes to the
 * gateway and not to the chassis. The fields are plain and unchecked, so the sender must fill all
 * of them.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

public class ConvertVolumeToChassisLocalDiskMsg extends NeedReplyMessage implements HostMessage {
    private String instanceUuid;
    private String volumeUuid;
    private String chassisUuid;
    private String chassisDiskUuid;
    private String gatewayUuid;

    public String getVolumeUuid() {
        return volumeUuid;
    }

    public void setVolumeUuid(String volumeUuid) {
        this.volumeUuid = volumeUuid;
    }

    public String getChassisDiskUuid() {
        return chassisDiskUuid;
    }

    public void setChassisDiskUuid(String chassisDiskUuid) {
        this.chassisDiskUuid = chassisDiskUuid;
    }

    public String getChassisUuid() {
        return chassisUuid;
    }

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    public String getInstanceUuid() {
        return instanceUuid;
    }

    public void setInstanceUuid(String instanceUuid) {
        this.instanceUuid = instanceUuid;
    }

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        this.gatewayUuid = gatewayUuid;
    }

    @Override
    public String getHostUuid() {
        // The host comes from gatewayUuid and not from chassisUuid, so a message that sets only
        // the chassis has a null host uuid.
        return gatewayUuid;
    }
}
