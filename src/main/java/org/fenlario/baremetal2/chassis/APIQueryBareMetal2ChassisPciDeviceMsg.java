/*
 * Declares a GET query over chassis PCI devices, reachable at its base path or with a trailing
 * {uuid}. AutoQuery binds it to its reply and inventory types.
 */
package org.fenlario.baremetal2.chassis;

import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;

@AutoQuery(replyClass = APIQueryBareMetal2ChassisPciDeviceReply.class, inventoryClass = BareMetal2ChassisPciDeviceInventory.class)
@RestRequest(
        path = "/baremetal2/chassis/pci-device/pci-devices",
        optionalPaths = {"/baremetal2/chassis/pci-device/pci-devices/{uuid}"},
        method = HttpMethod.GET,
        responseClass = APIQueryBareMetal2ChassisPciDeviceReply.class
)
public class APIQueryBareMetal2ChassisPciDeviceMsg extends APIQueryMessage {
    // With no arguments, Arrays.asList returns an empty list, so the sample query has no
    // conditions.
    public static List<String> __example__() {
        return Arrays.asList();
    }
}
