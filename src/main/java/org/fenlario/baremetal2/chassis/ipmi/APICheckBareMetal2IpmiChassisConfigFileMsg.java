/*
 * Declares the REST request that checks an uploaded IPMI chassis configuration file without adding
 * anything. It is sent by POST to the from-file check path and answered with the generic check
 * reply. It inherits everything from the generic check message except the chassis type.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.springframework.http.HttpMethod;
import org.fenlario.baremetal2.chassis.APICheckBareMetal2ChassisConfigFileMsg;
import org.fenlario.baremetal2.chassis.APICheckBareMetal2ChassisConfigFileReply;
import org.fenlario.header.identity.Action;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/chassis/ipmi/from-file/check",
        method = HttpMethod.POST,
        parameterName = "params",
        responseClass = APICheckBareMetal2ChassisConfigFileReply.class
)
public class APICheckBareMetal2IpmiChassisConfigFileMsg extends APICheckBareMetal2ChassisConfigFileMsg {
    public static APICheckBareMetal2IpmiChassisConfigFileMsg __example__() {
        APICheckBareMetal2IpmiChassisConfigFileMsg msg = new APICheckBareMetal2IpmiChassisConfigFileMsg();
        // The example carries a description of the expected format, a Base64-encoded file body, in
        // place of real content.
        msg.setChassisInfo("FILE CONTENT ENCODE BY BASE64");
        return msg;
    }

    /**
     * The type is a constant, so the shared check logic sees IPMI for every request of this class.
     */
    @Override
    public String getChassisType() {
        return "IPMI";
    }
}
