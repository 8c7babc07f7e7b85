/*
 * Registers the baremetal2 instance-number quota as a global config in the quota category, keyed
 * by the shared quota name.
 */
package org.fenlario.baremetal2.quota;

import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.config.GlobalConfigDefinition;
import org.fenlario.core.config.GlobalConfigValidation;
import org.fenlario.identity.QuotaGlobalConfig;

@GlobalConfigDefinition
public class BareMetal2InstanceQuotaGlobalConfig extends QuotaGlobalConfig {
    /**
     * Configured values must be above zero.
     */
    @GlobalConfigValidation(numberGreaterThan = 0)
    public static GlobalConfig BAREMETAL2_INSTANCE_NUM = new GlobalConfig("quota", BareMetal2InstanceQuotaConstant.BAREMETAL2_INSTANCE_NUM);
}
