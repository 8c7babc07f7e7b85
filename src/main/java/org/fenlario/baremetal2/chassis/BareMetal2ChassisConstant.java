/*
 * Gathers the shared string keys and values for the bare-metal chassis service: service and
 * offering IDs, a signature prefix, the IPMI chassis type, boot device names, power state texts,
 * result codes, hardware info categories and inspection strategy names. Two enums sit alongside
 * them, one for inspection parameters and one for chassis allocator strategies. The interface and
 * the IPMI type both carry the PythonClass annotation.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.configuration.PythonClass;

@PythonClass
public interface BareMetal2ChassisConstant {
    String SERVICE_ID = "baremetal2.chassis";
    String CHASSIS_OFFERING_SERVICE_ID = "baremetal2.chassis.offering";
    /**
     * Ends in a hyphen, so it has the shape of a prefix that another part is appended to.
     */
    String SYNC_SIGNATURE = "sync-signature-of-baremetal2-chassis-";
    @PythonClass
    String IPMI_CHASSIS_TYPE = "IPMI";
    Integer CHASSIS_NUM_TRIAL_LICENSE = 1;
    String CHASSIS_BOOT_DEV_DISK = "disk";
    String CHASSIS_BOOT_DEV_IPXE = "ipxe";
    /**
     * The on and off values are full sentences, while the unknown value is a bare upper-case
     * token.
     */
    String CHASSIS_POWER_ON = "Chassis Power is on";
    String CHASSIS_POWER_OFF = "Chassis Power is off";
    String CHASSIS_POWER_UNKNOWN = "UNKNOWN";

    String CHASSIS_POWER_OFF_CODE = "baremetal2.chassis.power.off";
    String CHASSIS_RELEASE_CODE = "baremetal2.chassis.release";

    String CHASSIS_GPU_DEVICE_TYPE = "GPU";
    String CHASSIS_HARDWARE_INFO_BASIC_TYPE = "basic";
    String CHASSIS_HARDWARE_INFO_NIC_TYPE = "nic";
    String CHASSIS_HARDWARE_INFO_DISK_TYPE = "disk";

    String REBOOT_CHASSIS_INSPECTION_STRATEGY = "REBOOT_CHASSIS_INSPECTION_STRATEGY";
    String BAREMETAL2_INSTANCE_INSPECTION_STRATEGY = "BAREMETAL2_INSTANCE_INSPECTION_STRATEGY";

    enum InspectionParams {
        SPEC
    }

    /**
     * Specified takes the one chassis the request names; Random picks one of the candidates.
     */
    enum ChassisAllocatorStrategyType {
        Specified,
        Random
    }
}
