package org.fenlario.baremetal2.gateway;

import org.springframework.http.HttpMethod;
import org.fenlario.header.host.HostMessage;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

/**
 * The gateway uuid is taken from the {uuid} path segment; the message is delivered to the gateway
 * as its host.
 */
@Action(category = "baremetal2")
@RestRequest(path = "/baremetal2/gateways/{uuid}", method = HttpMethod.DELETE, responseClass = APIDeleteBareMetal2GatewayEvent.class)
public class APIDeleteBareMetal2GatewayMsg extends APIDeleteMessage implements HostMessage {
    @APIParam(resourceType = BareMetal2GatewayVO.class, successIfResourceNotExisting = true)
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getHostUuid() {
        return uuid;
    }
}
