/*
 * Shared string constants for the baremetal2 gateway: service id, hypervisor type, allocator
 * strategy type names and agent URL paths. A nested enum names the parameters that gateway
 * allocators receive.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.configuration.PythonClass;

@PythonClass
public interface BareMetal2GatewayConstant {
    String SERVICE_ID = "baremetal2.gateway";
    /**
     * Ends in a hyphen, so it serves as a prefix to which a suffix is appended.
     */
    String SYNC_SIGNATURE = "sync-signature-of-baremetal2-gateway-";

    @PythonClass
    String BM2_HYPERVISOR_TYPE = "baremetal2";
    String DEFAULT_GATEWAY_ALLOCATOR_STRATEGY_TYPE = "DefaultGatewayAllocatorStrategy";
    String LAST_GATEWAY_PREFERRED_ALLOCATOR_STRATEGY_TYPE = "LastGatewayPreferredAllocatorStrategy";
    String LEAST_BM_PREFERRED_GATEWAY_ALLOCATOR_STRATEGY_TYPE = "LeastBmPreferredGatewayAllocatorStrategy";

    /**
     * Agent paths come in prepare/destroy or create/delete pairs, all under the same versioned
     * prefix.
     */
    String PREPARE_PROVISION_NETWORK_PATH = "/baremetal_gateway_agent/v2/provision_network/prepare";
    String DESTROY_PROVISION_NETWORK_PATH = "/baremetal_gateway_agent/v2/provision_network/destroy";

    String PREPARE_VOLUME_CONVERT_PATH = "/baremetal_gateway_agent/v2/instance/volume/convert/prepare";
    String DESTROY_VOLUME_CONVERT_PATH = "/baremetal_gateway_agent/v2/instance/volume/convert/destroy";

    String PREPARE_VOLUME_FOR_INSTANCE_PATH = "/baremetal_gateway_agent/v2/instance/volume/prepare";
    String DESTROY_VOLUME_FOR_INSTANCE_PATH = "/baremetal_gateway_agent/v2/instance/volume/destroy";

    String CREATE_CONFIGURATIONS_FOR_INSTANCE_PATH = "/baremetal_gateway_agent/v2/instance/configurations/create";
    String DELETE_CONFIGURATIONS_FOR_INSTANCE_PATH = "/baremetal_gateway_agent/v2/instance/configurations/delete";

    String CREATE_CONSOLE_PROXY_FOR_INSTANCE_PATH = "/baremetal_gateway_agent/v2/instance/console";

    String GET_VOLUME_LUNID_FOR_INSTANCE_PATH = "/baremetal_gateway_agent/v2/instance/volume/lunId";

    String GET_ACCESS_PATH_INFO_PATH = "/baremetal_gateway_agent/v2/instance/volume/access/path/info/get";

    String CHECK_STATIC_PROVISION_IP_PATH = "/baremetal_gateway_agent/v2/instance/provision_ip/check";

    /**
     * Keys for the inputs an allocator strategy is given.
     */
    enum AllocatorParams {
        SPEC,
        CANDIDATES
    }
}
