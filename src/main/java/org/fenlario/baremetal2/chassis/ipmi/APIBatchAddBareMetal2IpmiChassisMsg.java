/*
 * Declares the REST request that batch-adds IPMI bare metal chassis from an uploaded file. It is
 * sent by POST to the from-file path and answered with the generic batch-add event. It reuses the
 * generic batch-add message and only fixes the chassis type to IPMI.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.springframework.http.HttpMethod;
import org.fenlario.baremetal2.chassis.APIBatchAddBareMetal2ChassisEvent;
import org.fenlario.baremetal2.chassis.APIBatchAddBareMetal2ChassisMsg;
import org.fenlario.header.identity.Action;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/chassis/ipmi/from-file",
        method = HttpMethod.POST,
        parameterName = "params",
        responseClass = APIBatchAddBareMetal2ChassisEvent.class
)
public class APIBatchAddBareMetal2IpmiChassisMsg extends APIBatchAddBareMetal2ChassisMsg {
    public static APIBatchAddBareMetal2IpmiChassisMsg __example__() {
        APIBatchAddBareMetal2IpmiChassisMsg msg = new APIBatchAddBareMetal2IpmiChassisMsg();
        msg.setChassisInfo("FILE CONTENT ENCODE BY BASE64");
        return msg;
    }

    /**
     * The parent's type getter is overridden with a constant, so every request of this class
     * reports IPMI, whatever file it carries.
     */
    @Override
    public String getChassisType() {
        return "IPMI";
    }
}
