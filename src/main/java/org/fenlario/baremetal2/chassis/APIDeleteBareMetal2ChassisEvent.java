/*
 * Payload-free response to the chassis DELETE request; unlike the other chassis events it carries
 * no inventory, and its example sets no apiId.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIDeleteBareMetal2ChassisEvent extends APIEvent {
	
	public APIDeleteBareMetal2ChassisEvent() {
	}
	
	public APIDeleteBareMetal2ChassisEvent(String apiId) {
		super(apiId);
	}
	
	public static APIDeleteBareMetal2ChassisEvent __example__() {
		APIDeleteBareMetal2ChassisEvent event = new APIDeleteBareMetal2ChassisEvent();
		return event;
	}
}
