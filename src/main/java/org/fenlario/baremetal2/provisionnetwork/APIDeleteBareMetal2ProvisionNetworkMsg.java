/*
 * Maps a DELETE on /baremetal2/provision-networks/{uuid} to this message and exposes the same uuid
 * through getNetworkUuid, which is how BareMetal2ProvisionNetworkMessage names the target network.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

/**
 * The network uuid is taken from the {uuid} path segment.
 */
@Action(category = "baremetal2")
@RestRequest(path = "/baremetal2/provision-networks/{uuid}", method = HttpMethod.DELETE, responseClass = APIDeleteBareMetal2ProvisionNetworkEvent.class)
public class APIDeleteBareMetal2ProvisionNetworkMsg extends APIDeleteMessage implements BareMetal2ProvisionNetworkMessage {
    /**
     * Marked successIfResourceNotExisting = true, so a uuid that names no provision network is set
     * to count as success instead of an error.
     */
    @APIParam(resourceType = BareMetal2ProvisionNetworkVO.class, successIfResourceNotExisting = true)
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getNetworkUuid() {
        return uuid;
    }
}
