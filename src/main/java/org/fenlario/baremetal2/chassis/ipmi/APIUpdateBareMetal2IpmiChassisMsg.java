/*
 * Adds four optional BMC fields to the generic chassis update request. It is served as a PUT
 * action on the chassis/ipmi/{uuid} path and answered by APIUpdateBareMetal2ChassisEvent. Unlike
 * the add request, it does not override the chassis type.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.springframework.http.HttpMethod;
import org.fenlario.baremetal2.chassis.APIUpdateBareMetal2ChassisEvent;
import org.fenlario.baremetal2.chassis.APIUpdateBareMetal2ChassisMsg;
import org.fenlario.header.identity.Action;
import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

/**
 * Also changes the BMC address, port and credentials of an IPMI chassis. A null field keeps the
 * stored value; the interceptor checks that the resulting endpoint is unique and reachable.
 */
@Action(category = "baremetal2")
@RestRequest(path = "/baremetal2/chassis/ipmi/{uuid}/actions", isAction = true, method = HttpMethod.PUT, responseClass = APIUpdateBareMetal2ChassisEvent.class)
public class APIUpdateBareMetal2IpmiChassisMsg extends APIUpdateBareMetal2ChassisMsg {
    @APIParam(required = false, maxLength = 32)
    private String ipmiAddress;
    /**
     * No default here, unlike the add request's 623. Since null means keep the stored port, a
     * default would overwrite that port on every update that leaves it out.
     */
    @APIParam(required = false, numberRange = {1, 65535})
    private Integer ipmiPort;
    @APIParam(required = false, maxLength = 255)
    private String ipmiUsername;
    /**
     * Excluded from logging, as in the add request; up to 255 characters when given.
     */
    @APIParam(required = false, maxLength = 255)
    @NoLogging
    private String ipmiPassword;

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
