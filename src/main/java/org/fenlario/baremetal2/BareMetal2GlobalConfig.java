/*
 * Declares the tunable settings for bare-metal chassis, instances and gateways, all grouped under
 * the shared bare-metal category. Each field links a config key to its default and type, and
 * carries a validation rule. Timeouts do not share a unit: the hardware-info and volume-conversion
 * timeouts are in minutes, while the power-status timeout and both ping intervals are in seconds.
 * The two "ping" pairs each couple an interval with a parallelism degree, which bounds how many
 * checks run at once.
 */
package org.fenlario.baremetal2;

import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.config.GlobalConfigDef;
import org.fenlario.core.config.GlobalConfigDefinition;
import org.fenlario.core.config.GlobalConfigValidation;
import org.fenlario.mevoco.PremiumGlobalConfig;

@GlobalConfigDefinition
public class BareMetal2GlobalConfig {
    public static final String CATEGORY = BareMetal2Constant.ACTION_CATEGORY;

    /**
     * Caps how many chassis a single batch-add job may create; the default is 500.
     */
    @GlobalConfigValidation(numberGreaterThan = 1)
    @GlobalConfigDef(defaultValue = "500", type = Integer.class, description = "the max number of chassis that can be created in one batch job")
    public static PremiumGlobalConfig BATCH_ADD_CHASSIS_MAX_NUMBER = new PremiumGlobalConfig(CATEGORY, "batch.add.chassis.max.number");

    /**
     * Minutes to wait for chassis hardware info to come back; the default is 10.
     */
    @GlobalConfigValidation(numberGreaterThan = 1)
    @GlobalConfigDef(defaultValue = "10", type = Integer.class, description = "timeout in minute when get chassis hardware info")
    public static PremiumGlobalConfig GET_CHASSIS_HARDWARE_INFO_TIMEOUT = new PremiumGlobalConfig(CATEGORY, "get.chassis.hardware.info.timeout");

    /**
     * Minutes allowed to convert a volume to a local disk; the default of 120 is far longer than
     * the other timeouts.
     */
    @GlobalConfigValidation(numberGreaterThan = 1)
    @GlobalConfigDef(defaultValue = "120", type = Integer.class, description = "timeout in minute when convert volumet to local disk")
    public static PremiumGlobalConfig CONVERT_VOLUME_TO_LOCAL_DISK_TIMEOUT = new PremiumGlobalConfig(CATEGORY, "convert.volume.to.local.disk.timeout");

    /**
     * Seconds to wait for one chassis power-status check; the default is 60.
     */
    @GlobalConfigValidation(numberGreaterThan = 1)
    @GlobalConfigDef(defaultValue = "60", type = Integer.class, description = "timeout in second when check chassis power status")
    public static PremiumGlobalConfig CHECK_CHASSIS_POWER_STATUS_TIMEOUT = new PremiumGlobalConfig(CATEGORY, "check.chassis.power.status.timeout");
    /**
     * Seconds between the periodic power-status sweeps over the chassis.
     */
    @GlobalConfigValidation(numberGreaterThan = 1)
    @GlobalConfigDef(defaultValue = "60", type = Integer.class, description = "the interval in seconds that management server checks power status of baremetal2 chassis")
    public static GlobalConfig BAREMETAL2_CHASSIS_PING_INTERVAL = new GlobalConfig(CATEGORY, "baremetal2.chassis.ping.interval");
    /**
     * Limits how many chassis power checks a single sweep runs in parallel; the default is 100.
     */
    @GlobalConfigValidation(numberGreaterThan = 1)
    @GlobalConfigDef(defaultValue = "100", type = Integer.class, description = "The parallelism degree that management server checks power status of baremetal2 chassis")
    public static GlobalConfig BAREMETAL2_CHASSIS_PING_PARALLELISM_DEGREE = new GlobalConfig(CATEGORY, "baremetal2.chassis.ping.parallelism.degree");

    /**
     * The value is a strategy name, not a number, so no numeric bound is set; the default names
     * the strategy that prefers the gateway with the fewest bare-metal instances.
     */
    @GlobalConfigValidation
    @GlobalConfigDef(defaultValue = "LeastBmPreferredGatewayAllocatorStrategy", description = "global baremetal2 gateway allocator strategy")
    public static PremiumGlobalConfig BAREMETAL2_GATEWAY_ALLOCATOR_STRATEGY = new PremiumGlobalConfig(CATEGORY, "baremetal2.gateway.allocator.strategy");

    /**
     * The chassis allocation strategy used when the allocation request names none.
     */
    @GlobalConfigValidation
    @GlobalConfigDef(defaultValue = "Random", description = "global baremetal2 chassis allocation strategy")
    public static PremiumGlobalConfig BAREMETAL2_CHASSIS_ALLOCATION_STRATEGY = new PremiumGlobalConfig(CATEGORY, "baremetal2.chassis.allocation.strategy");

    /**
     * Seconds between ping commands sent to bare-metal instances.
     */
    @GlobalConfigValidation(numberGreaterThan = 1)
    @GlobalConfigDef(defaultValue = "60", type = Integer.class, description = "the interval in seconds that management server sends ping command to baremetal2 instance")
    public static GlobalConfig BAREMETAL2_INSTANCE_PING_INTERVAL = new GlobalConfig(CATEGORY, "baremetal2.instance.ping.interval");
    /**
     * Limits how many instance pings run in parallel; the default is 100.
     */
    @GlobalConfigValidation(numberGreaterThan = 1)
    @GlobalConfigDef(defaultValue = "100", type = Integer.class, description = "The parallelism degree that management server sends ping command to baremetal2 instance")
    public static GlobalConfig BAREMETAL2_INSTANCE_PING_PARALLELISM_DEGREE = new GlobalConfig(CATEGORY, "baremetal2.instance.ping.parallelism.degree");

    /**
     * Limits how many gateways receive update-config commands at once; the default of 5 is much
     * lower than the ping limits.
     */
    @GlobalConfigValidation(numberGreaterThan = 1)
    @GlobalConfigDef(defaultValue = "5", type = Integer.class, description = "The parallelism degree that management server sends update config command to baremetal2 gateway")
    public static GlobalConfig BAREMETAL2_UPDATE_CONFIG_PARALLELISM_DEGREE = new GlobalConfig(CATEGORY, "baremetal2.update.config.parallelism.degree");
 }
