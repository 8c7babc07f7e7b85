/*
 * Declares a GET query over chassis GPU devices. It is offered at its base path and, optionally,
 * with a trailing {uuid} segment, and AutoQuery ties it to its reply and inventory classes.
 */
package org.fenlario.baremetal2.chassis;

import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;

@AutoQuery(replyClass = APIQueryBareMetal2ChassisGpuDeviceReply.class, inventoryClass = BareMetal2ChassisGpuDeviceInventory.class)
@RestRequest(
        path = "/baremetal2/chassis/gpu-device/gpu-devices",
        optionalPaths = {"/baremetal2/chassis/gpu-device/gpu-devices/{uuid}"},
        method = HttpMethod.GET,
        responseClass = APIQueryBareMetal2ChassisGpuDeviceReply.class
)
public class APIQueryBareMetal2ChassisGpuDeviceMsg extends APIQueryMessage {
    // Arrays.asList with no arguments yields an empty list, so the sample query carries no
    // conditions.
    public static List<String> __example__() {
        return Arrays.asList();
    }
}
