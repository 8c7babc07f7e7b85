/*
 * Internal request to add one IPMI chassis, extending AddBareMetal2ChassisMsg with the BMC
 * address, port and credentials. valueOf builds it from APIAddBareMetal2IpmiChassisMsg by copying
 * the shared and IPMI fields one by one. Its field limits match the API message's, and its chassis
 * type is fixed to the IPMI constant.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.chassis.AddBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisConstant;
import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIParam;

/**
 * Adds one IPMI chassis, reached at its BMC address and port with the given credentials.
 */
public class AddBareMetal2IpmiChassisMsg extends AddBareMetal2ChassisMsg {
    @APIParam(maxLength = 32)
    private String ipmiAddress;
    /**
     * Same 623 default as the API request; it matters only for messages built without valueOf,
     * because valueOf always sets the port.
     */
    @APIParam(required = false, numberRange = {1, 65535})
    private Integer ipmiPort = 623;
    @APIParam(maxLength = 255)
    private String ipmiUsername;
    @APIParam(maxLength = 255)
    @NoLogging
    private String ipmiPassword;

    /**
     * Copies the API message, with the caller's account as the owner.
     */
    public static AddBareMetal2IpmiChassisMsg valueOf(APIAddBareMetal2IpmiChassisMsg msg) {
        AddBareMetal2IpmiChassisMsg amsg = new AddBareMetal2IpmiChassisMsg();
        amsg.setName(msg.getName());
        amsg.setDescription(msg.getDescription());
        amsg.setClusterUuid(msg.getClusterUuid());
        // The only value converted instead of passed through: it goes through
        // BareMetal2ProvisionType.valueOf, so the copy holds a BareMetal2ProvisionType.
        amsg.setProvisionType(BareMetal2ProvisionType.valueOf(msg.getProvisionType()));
        amsg.setReboot(msg.getReboot());
        amsg.setResourceUuid(msg.getResourceUuid());
        amsg.setSystemTags(msg.getSystemTags());
        amsg.setUserTags(msg.getUserTags());
        // Without a session, setAccountUuid is not called, and the account uuid keeps whatever the
        // new message started with.
        if (msg.getSession() != null) {
            amsg.setAccountUuid(msg.getSession().getAccountUuid());
        }
        amsg.setIpmiAddress(msg.getIpmiAddress());
        // Passed on even when null. An API request that kept its own 623 default yields 623 here,
        // while an explicit null replaces this class's default too.
        amsg.setIpmiPort(msg.getIpmiPort());
        amsg.setIpmiUsername(msg.getIpmiUsername());
        amsg.setIpmiPassword(msg.getIpmiPassword());
        return amsg;
    }

    /**
     * Returns the IPMI constant whatever the instance holds.
     */
    @Override
    public String getChassisType() {
        return BareMetal2ChassisConstant.IPMI_CHASSIS_TYPE;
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

    public String getIpmiUsername() {
        return ipmiUsername;
    }

    public void setIpmiUsername(String ipmiUsername) {
        this.ipmiUsername = ipmiUsername;
    }

    public String getIpmiPassword() {
        return ipmiPassword;
    }

    public void setIpmiPassword(String ipmiPassword) {
        this.ipmiPassword = ipmiPassword;
    }
}
