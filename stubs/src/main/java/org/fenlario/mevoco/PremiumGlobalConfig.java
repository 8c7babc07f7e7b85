// Stand-in for the host server's global config of its premium modules; it behaves as GlobalConfig.
package org.fenlario.mevoco;

import org.fenlario.core.config.GlobalConfig;

public class PremiumGlobalConfig extends GlobalConfig {
    public PremiumGlobalConfig(String category, String name) {
        super(category, name);
    }
}
