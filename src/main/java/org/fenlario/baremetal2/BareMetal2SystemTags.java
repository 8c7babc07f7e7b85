/*
 * Declares the system tags that bare-metal code uses to mark images, instances, clusters and
 * chassis. Each patterned tag is built as "name::{token}", and the token names the value that is
 * stored or read. The tag's resource class sets where it attaches: the system-disk and custom-IQN
 * tags go on instances, the boot-parameter tag goes on clusters, and the platform and static-IP
 * tags go on chassis. The validator matches the raw "staticProvisionIp::" and "chassisPlatform::"
 * prefixes by hand, so those prefixes must stay in step with these patterns.
 */
package org.fenlario.baremetal2;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.image.ImageVO;
import org.fenlario.header.tag.TagDefinition;
import org.fenlario.tag.PatternedSystemTag;
import org.fenlario.tag.SystemTag;

@TagDefinition
public class BareMetal2SystemTags {
    public static SystemTag BARE_METAL_2_IMAGE = new SystemTag("baremetal2", ImageVO.class);

    public static SystemTag AUTO_RELEASE_BAREMETAL2_CHASSIS = new SystemTag("autoReleaseBareMetal2Chassis", BareMetal2InstanceVO.class);

    public static String CUSTOM_IQN_TOKEN = "customIqnToken";
    public static PatternedSystemTag CUSTOM_IQN = new PatternedSystemTag(String.format("customIqn::{%s}", CUSTOM_IQN_TOKEN), BareMetal2InstanceVO.class);

    public static String CHASSIS_SYSTEM_DISK_TOKEN = "systemDiskToken";
    /**
     * Although the name mentions chassis, the tag attaches to bare-metal instances.
     */
    public static PatternedSystemTag CHASSIS_SYSTEM_DISK = new PatternedSystemTag(String.format("systemDisk::{%s}", CHASSIS_SYSTEM_DISK_TOKEN), BareMetal2InstanceVO.class);

    public static String CHASSIS_PLATFORM_TOKEN = "chassisSystemToken";
    public static PatternedSystemTag CHASSIS_PLATFORM = new PatternedSystemTag(String.format("chassisPlatform::{%s}", CHASSIS_PLATFORM_TOKEN), BareMetal2ChassisVO.class);

    public static String EXTRA_BOOT_PARAMS_TOKEN = "extraBootParams";
    public static PatternedSystemTag EXTRA_BOOT_PARAMS = new PatternedSystemTag(String.format("extraBootParams::{%s}", EXTRA_BOOT_PARAMS_TOKEN), ClusterVO.class);

    public static String STATIC_PROVISION_IP_TOKEN = "staticProvisionIpToken";
    /**
     * `BareMetal2Utils.isNonReboot` checks for this tag on a chassis.
     */
    public static PatternedSystemTag STATIC_PROVISION_IP = new PatternedSystemTag(String.format("staticProvisionIp::{%s}", STATIC_PROVISION_IP_TOKEN), BareMetal2ChassisVO.class);
}
