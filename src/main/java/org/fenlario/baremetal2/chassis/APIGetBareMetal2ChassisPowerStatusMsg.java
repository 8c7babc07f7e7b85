/*
 * Reads one chassis's power state without changing anything. The request names the chassis only by
 * uuid, and getChassisUuid returns that same value as the chassis key of BareMetal2ChassisMessage.
 */
package org.fenlario.baremetal2.chassis;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.rest.RestRequest;

/**
 * Reads the power status of a chassis live from its BMC; nothing is written.
 */
@Action(category = "baremetal2", names = {"read"})
@RestRequest(path = "/baremetal2/chassis/{uuid}/power-status", method = HttpMethod.GET, responseClass = APIGetBareMetal2ChassisPowerStatusReply.class)
public class APIGetBareMetal2ChassisPowerStatusMsg extends APISyncCallMessage implements BareMetal2ChassisMessage {
    // resourceType ties this value to BareMetal2ChassisVO rows. The {uuid} in the REST path
    // carries it.
    @APIParam(resourceType = BareMetal2ChassisVO.class)
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    // Returns uuid itself, so finding the chassis needs no query, unlike the PCI device update,
    // which reads the chassis from the device row.
    @Override
    public String getChassisUuid() {
        return uuid;
    }
}
