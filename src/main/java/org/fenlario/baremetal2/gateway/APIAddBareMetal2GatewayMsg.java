package org.fenlario.baremetal2.gateway;

import org.springframework.http.HttpMethod;
import org.fenlario.header.host.APIAddHostEvent;
import org.fenlario.header.identity.Action;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.kvm.APIAddKVMHostMsg;

/**
 * Adds a gateway: a KVM-like host of hypervisor type baremetal2, reached over SSH with the
 * username, password and port of APIAddKVMHostMsg. The interceptor allows it only in a baremetal2
 * cluster.
 */
@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/gateways",
        method = HttpMethod.POST,
        responseClass = APIAddHostEvent.class,
        parameterName = "params"
)
public class APIAddBareMetal2GatewayMsg extends APIAddKVMHostMsg {
}
