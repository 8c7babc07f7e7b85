/*
 * Payload-free event answering the bonding clean-up request; its example is a bare instance with
 * no apiId.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APICleanUpBaremetal2BondingEvent extends APIEvent {
    public APICleanUpBaremetal2BondingEvent() {
    }

    public APICleanUpBaremetal2BondingEvent(String apiId) {
        super(apiId);
    }

    public static APICleanUpBaremetal2BondingEvent __example__() {
        return new APICleanUpBaremetal2BondingEvent();
    }
}
