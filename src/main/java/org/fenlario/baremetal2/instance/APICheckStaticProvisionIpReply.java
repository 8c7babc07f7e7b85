/*
 * Reply to the static provision IP check; it adds no fields of its own, and all inherited fields
 * go to the response.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.APIReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(fieldsTo = {"all"})
public class APICheckStaticProvisionIpReply extends APIReply {
}
