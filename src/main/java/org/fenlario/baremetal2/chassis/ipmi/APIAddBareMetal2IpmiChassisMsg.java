/*
 * Adds the BMC fields to the generic chassis add request. It is served as a POST on the
 * chassis/ipmi path, with the body under "params", and is answered by an
 * APIAddBareMetal2ChassisEvent. The chassis type is not taken from the caller but fixed to the
 * IPMI constant.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.springframework.http.HttpMethod;
import org.fenlario.baremetal2.chassis.APIAddBareMetal2ChassisEvent;
import org.fenlario.baremetal2.chassis.APIAddBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisConstant;
import org.fenlario.header.identity.Action;
import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

/**
 * Adds an IPMI chassis. The interceptor refuses an address and port already in use, and a BMC that
 * does not answer with the given credentials.
 */
@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/chassis/ipmi",
        method = HttpMethod.POST,
        parameterName = "params",
        responseClass = APIAddBareMetal2ChassisEvent.class
)
public class APIAddBareMetal2IpmiChassisMsg extends APIAddBareMetal2ChassisMsg {
    /**
     * Required and at most 32 characters, so the address must fit that length whether given as a
     * name or a numeric form.
     */
    @APIParam(maxLength = 32)
    private String ipmiAddress;
    /**
     * 623, the IPMI over LAN port, when not given.
     */
    @APIParam(required = false, numberRange = {1, 65535})
    private Integer ipmiPort = 623;
    /**
     * Username and password are both required, up to 255 characters each; only the password is
     * excluded from logging.
     */
    @APIParam(maxLength = 255)
    private String ipmiUsername;
    @APIParam(maxLength = 255)
    @NoLogging
    private String ipmiPassword;

    /**
     * Returns the IPMI constant whatever the instance holds, so every message of this class
     * reports the IPMI type.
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

    /**
     * A caller that sets null here replaces the 623 default that the field starts with.
     */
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
