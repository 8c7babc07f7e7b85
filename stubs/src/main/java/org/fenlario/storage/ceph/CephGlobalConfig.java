// Stand-in for the host server's Ceph global configs.
package org.fenlario.storage.ceph;

import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.config.GlobalConfigDef;
import org.fenlario.core.config.GlobalConfigDefinition;

@GlobalConfigDefinition
public class CephGlobalConfig {
    public static final String CATEGORY = "ceph";

    @GlobalConfigDef(defaultValue = "30", type = Integer.class, description = "timeout in seconds of calls to a third-party Ceph SDK")
    public static GlobalConfig THIRD_PARTY_SDK_TIMEOUT = new GlobalConfig(CATEGORY, "thirdParty.sdk.timeout");
}
