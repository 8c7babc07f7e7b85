// Stand-in for the host server's licence add-on record; the stand-in licence has none.
package org.fenlario.license;

import java.util.Collections;
import java.util.List;

public class LicenseInfo {
    private final List<String> modules = Collections.emptyList();
    private final Integer hostNum = null;

    public List<String> getModules() {
        return modules;
    }

    public Integer getHostNum() {
        return hostNum;
    }
}
