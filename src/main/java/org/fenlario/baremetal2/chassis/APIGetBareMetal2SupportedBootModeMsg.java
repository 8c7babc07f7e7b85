/*
 * Parameterless GET on /baremetal2/chassis/supported-boot-modes, answered synchronously by
 * APIGetBareMetal2SupportedBootModeReply; the request carries no fields, so its example is just a
 * new instance.
 */
package org.fenlario.baremetal2.chassis;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2")
@RestRequest(path = "/baremetal2/chassis/supported-boot-modes", method = HttpMethod.GET, responseClass = APIGetBareMetal2SupportedBootModeReply.class)
public class APIGetBareMetal2SupportedBootModeMsg extends APISyncCallMessage {
    public static APIGetBareMetal2SupportedBootModeMsg __example__() {
        return new APIGetBareMetal2SupportedBootModeMsg();
    }
}
