/*
 * Declares the REST request that submits hardware details, as a JSON-like string, for an IPMI
 * chassis named by its IPMI address and port. It adds these two fields to the generic
 * hardware-info message, fixes the chassis type to IPMI and is marked to suppress the credential
 * check. As its own auditor, it resolves the address and port to a stored chassis uuid for the
 * audit record.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.springframework.http.HttpMethod;
import org.fenlario.baremetal2.chassis.APICreateBareMetal2ChassisHardwareInfoMsg;
import org.fenlario.baremetal2.chassis.APICreateBareMetal2ChassisHardwareReply;
import org.fenlario.core.db.Q;
import org.fenlario.header.identity.Action;
import org.fenlario.header.identity.SuppressCredentialCheck;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.vo.ResourceVO_;

@Action(category = "baremetal2")
@SuppressCredentialCheck
@RestRequest(
        path = "/baremetal2/chassis/ipmi/hardwareinfos",
        method = HttpMethod.POST,
        parameterName = "params",
        responseClass = APICreateBareMetal2ChassisHardwareReply.class
)
public class APICreateBareMetal2IpmiChassisHardwareInfoMsg extends APICreateBareMetal2ChassisHardwareInfoMsg implements APIAuditor {
    /**
     * Must be non-empty; together with the port it is the key the audit lookup matches on.
     */
    @APIParam(nonempty = true)
    private String ipmiAddress;
    /**
     * Limited to the valid port range 1 to 65535; the example uses 623, the standard IPMI port.
     */
    @APIParam(numberRange = {1, 65535})
    private Integer ipmiPort;

    public static APICreateBareMetal2IpmiChassisHardwareInfoMsg __example__() {
        APICreateBareMetal2IpmiChassisHardwareInfoMsg msg = new APICreateBareMetal2IpmiChassisHardwareInfoMsg();
        msg.setIpmiAddress("192.168.0.10");
        msg.setIpmiPort(623);
        msg.setHardwareInfo("{'architecture':'x86_64', 'cpuModelName':'Intel i7-6700K', 'cpuNum':'8', 'memorySize':'33421254656'," +
                "'nics':[{'nicMac':'40:8d:5c:f7:8d:61', 'nicSpeed':'1000Mbps', 'isProvisionNic':'true'}]}");
        return msg;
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

    @Override
    public String getChassisType() {
        return "IPMI";
    }

    @Override
    public Result audit(APIMessage msg, APIEvent rsp) {
        APICreateBareMetal2IpmiChassisHardwareInfoMsg cmsg = (APICreateBareMetal2IpmiChassisHardwareInfoMsg) msg;

        // Matches stored IPMI chassis on both address and port and reads only the uuid.
        String chassisUuid = Q.New(BareMetal2IpmiChassisVO.class)
                .eq(BareMetal2IpmiChassisVO_.ipmiAddress, cmsg.ipmiAddress)
                .eq(BareMetal2IpmiChassisVO_.ipmiPort, cmsg.ipmiPort)
                .select(ResourceVO_.uuid)
                .findValue();

        return new Result(chassisUuid == null ? "" : chassisUuid, BareMetal2IpmiChassisVO.class);
    }
}
