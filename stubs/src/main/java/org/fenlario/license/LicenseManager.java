// Stand-in for the host server's licence manager. It always refuses: the licence is not Trial,
// every add-on check fails, and there are no add-ons and no modules. Nothing can change that.
package org.fenlario.license;

import java.util.Collections;
import java.util.List;

import org.fenlario.header.errorcode.ErrorCode;

import static org.fenlario.core.Platform.err;

public final class LicenseManager {
    public LicenseType getLicenseType() {
        return LicenseType.None;
    }

    public ErrorCode checkAddonAvailability(String moduleName) {
        return err(LicenseErrors.LICENSE_NOT_PERMITTED, "no licence permits the add-on module[%s]", moduleName);
    }

    public List<LicenseInfo> getLicenseAddOns() {
        return Collections.emptyList();
    }

    public List<String> getAvailableModules() {
        return Collections.emptyList();
    }
}
