/*
 * Reply to the supported-boot-mode query, holding a single string that fieldsTo "all" exposes.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.APIReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(fieldsTo = "all")
public class APIGetBareMetal2SupportedBootModeReply extends APIReply {
    /**
     * One plain string rather than a list; the example sets "UEFI".
     */
    private String supportedBootMode;

    public String getSupportedBootMode() {
        return supportedBootMode;
    }

    public void setSupportedBootMode(String supportedBootMode) {
        this.supportedBootMode = supportedBootMode;
    }

    public static APIGetBareMetal2SupportedBootModeReply __example__() {
        APIGetBareMetal2SupportedBootModeReply reply = new APIGetBareMetal2SupportedBootModeReply();
        reply.setSupportedBootMode("UEFI");
        return reply;
    }
}
