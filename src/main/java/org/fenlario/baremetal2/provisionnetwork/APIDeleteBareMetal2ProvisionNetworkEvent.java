/*
 * Response event for deleting a provision network. It has no fields of its own, so RestResponse
 * sets no allTo mapping.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIDeleteBareMetal2ProvisionNetworkEvent extends APIEvent {
    public APIDeleteBareMetal2ProvisionNetworkEvent() {
    }

    public APIDeleteBareMetal2ProvisionNetworkEvent(String apiId) {
        super(apiId);
    }

    /**
     * The sample is a bare event with no API id.
     */
    public static APIDeleteBareMetal2ProvisionNetworkEvent __example__() {
        return new APIDeleteBareMetal2ProvisionNetworkEvent();
    }
}
