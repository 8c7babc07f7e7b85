package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

/**
 * Published once the batch add has been submitted as a long job; the per-chassis results are kept
 * with the long job.
 */
@RestResponse
public class APIBatchAddBareMetal2ChassisEvent extends APIEvent {
    public APIBatchAddBareMetal2ChassisEvent() {
    }

    public APIBatchAddBareMetal2ChassisEvent(String apiId) {
        super(apiId);
    }
}
