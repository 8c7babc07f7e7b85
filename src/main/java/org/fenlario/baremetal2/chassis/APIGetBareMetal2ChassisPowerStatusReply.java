package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.APIReply;
import org.fenlario.header.rest.RestResponse;

/**
 * status is the power status the chassis helper read, such as "Chassis Power is on".
 */
@RestResponse(fieldsTo = {"all"})
public class APIGetBareMetal2ChassisPowerStatusReply extends APIReply {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
