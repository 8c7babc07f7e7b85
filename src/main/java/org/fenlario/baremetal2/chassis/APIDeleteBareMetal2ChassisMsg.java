/*
 * DELETE request on /baremetal2/chassis/{uuid} for one chassis, built on APIDeleteMessage and
 * answered by the payload-free APIDeleteBareMetal2ChassisEvent; it has no auditor.
 */
package org.fenlario.baremetal2.chassis;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2")
@RestRequest(path = "/baremetal2/chassis/{uuid}", method = HttpMethod.DELETE, responseClass = APIDeleteBareMetal2ChassisEvent.class)
public class APIDeleteBareMetal2ChassisMsg extends APIDeleteMessage implements BareMetal2ChassisMessage {

    /**
     * successIfResourceNotExisting marks a uuid with no matching BareMetal2ChassisVO as a success
     * case.
     */
    @APIParam(resourceType = BareMetal2ChassisVO.class, successIfResourceNotExisting = true)
    private String uuid;

    public static APIDeleteBareMetal2ChassisMsg __example__() {
        APIDeleteBareMetal2ChassisMsg msg = new APIDeleteBareMetal2ChassisMsg();

        msg.setUuid(uuid());

        return msg;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the same uuid field, so setUuid sets the chassis uuid too.
     */
    @Override
    public String getChassisUuid() {
        return uuid;
    }

}
