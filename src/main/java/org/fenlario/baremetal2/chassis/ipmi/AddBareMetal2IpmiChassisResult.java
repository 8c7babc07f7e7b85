/*
 * Records the outcome of adding one IPMI chassis within a batch. The address and port tell which
 * BMC an entry is about, and the ErrorCode goes to the parent constructor to hold any failure.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.fenlario.baremetal2.chassis.AddBareMetal2ChassisResult;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * Outcome of adding one IPMI chassis of a batch, named by its BMC address and port.
 */
public class AddBareMetal2IpmiChassisResult extends AddBareMetal2ChassisResult {
    private String ipmiAddress;
    private Integer ipmiPort;

    /**
     * Leaves address, port and error unset, for filling through the setters.
     */
    public AddBareMetal2IpmiChassisResult() {
    }

    public AddBareMetal2IpmiChassisResult(String ipmiAddress, Integer ipmiPort, ErrorCode error) {
        super(error);
        this.ipmiAddress = ipmiAddress;
        this.ipmiPort = ipmiPort;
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
