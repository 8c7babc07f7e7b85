package org.fenlario.baremetal2.chassis;

import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIParam;

/**
 * Adds a chassis to a baremetal2 cluster. Chassis types add the fields that reach the chassis in
 * subclasses, which also name their type.
 */
public abstract class APIAddBareMetal2ChassisMsg extends APICreateMessage {
    @APIParam(maxLength = 255)
    private String name;
    @APIParam(required = false, maxLength = 2048)
    private String description;
    @APIParam(resourceType = ClusterVO.class)
    private String clusterUuid;
    /**
     * Remote when not given.
     */
    @APIParam(required = false, validValues = {"Remote", "Local", "Direct"})
    private String provisionType = "Remote";
    /**
     * When true the chassis is inspected right after it is added, which needs a usable gateway in
     * the cluster.
     */
    @APIParam(required = false)
    private boolean reboot;

    /**
     * The chassis type whose factory handles this message, such as "IPMI".
     */
    public abstract String getChassisType();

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

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    public String getProvisionType() {
        return provisionType;
    }

    public void setProvisionType(String provisionType) {
        this.provisionType = provisionType;
    }

    public boolean getReboot() {
        return reboot;
    }

    public void setReboot(boolean reboot) {
        this.reboot = reboot;
    }
}
