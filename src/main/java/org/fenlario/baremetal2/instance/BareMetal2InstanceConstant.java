/*
 * Shared constants for bare metal instances: the instance type name, service id, agent versions,
 * regex paths of the instance agent's operations, accepted primary storage types and image
 * formats, and the parameter keys in Params.
 */
package org.fenlario.baremetal2.instance;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.configuration.PythonClass;

@PythonClass
public interface BareMetal2InstanceConstant {
    @PythonClass
    String BM2_INSTANCE_TYPE = "baremetal2";

    String SERVICE_ID = "baremetal2.instance";

    String SYNC_SIGNATURE = "sync-signature-of-baremetal2-instance-";

    String BARE_METAL_2_INSTANCE_NIC_DRIVER_TYPE = "baremetal";

    String LATEST_AGENT_VERSION = "2.0.0";

    String BM2_INSPECT_HARDWARE_INFO_AGENT_VERSION = "2.0.8";

    /**
     * Each path is a regular expression, and the .* segment matches any text between v2 and the
     * operation suffix, so these paths match requests by pattern rather than as exact strings.
     */
    String PING_BAREMETAL2_INSTANCE_PATH = "/baremetal_instance_agent/v2/.*/ping";
    String STOP_BAREMETAL2_INSTANCE_PATH = "/baremetal_instance_agent/v2/.*/stop";
    String REBOOT_BAREMETAL2_INSTANCE_PATH = "/baremetal_instance_agent/v2/.*/reboot";
    String ATTACH_NIC_TO_BM_INSTANCE_PATH = "/baremetal_instance_agent/v2/.*/nic/attach";
    String DETACH_NIC_FROM_BM_INSTANCE_PATH = "/baremetal_instance_agent/v2/.*/nic/detach";
    String ATTACH_VOLUME_TO_BM_INSTANCE_PATH = "/baremetal_instance_agent/v2/.*/volume/attach";
    String DETACH_VOLUME_FROM_BM_INSTANCE_PATH = "/baremetal_instance_agent/v2/.*/volume/detach";

    String CHANGE_BM_INSTANCE_DEFAULT_ROUTE_PATH = "/baremetal_instance_agent/v2/.*/defaultRoute/change";
    String CHANGE_BM_INSTANCE_SYSTEM_PASSWORD_PATH = "/baremetal_instance_agent/v2/.*/password/change";

    String INSPECT_BM_CHASSIS_BY_INSTANCE_PATH = "/baremetal_instance_agent/v2/.*/inspect";

    /**
     * Arrays.asList gives a fixed-size list, so adding to it or removing from it throws
     * UnsupportedOperationException.
     */
    List<String> PRIMARY_STORAGE_TYPES_FOR_BM = Arrays.asList("Ceph", "SharedBlock");

    List<String> IMAGE_FORMAT_FOR_BM = Arrays.asList("raw", "qcow2");

    enum Params {
        BareMetal2InstanceInventory,
        ProvisionNetworkUuid,
        instance,
        vm,
        bondingUuid,
        provisionNicUuids,
    }
}
