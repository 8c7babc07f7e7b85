/*
 * Reply with no fields beyond APIReply, annotated with fieldsTo "all".
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.APIReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(fieldsTo = "all")
public class APICreateBareMetal2ChassisHardwareReply extends APIReply {
}
