/*
 * Compares an agent version with the latest known version for a platform named Windows, Linux or
 * Other.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.utils.VersionComparator;

public class BareMetal2AgentVersionComparer {
    public static enum AgentVersion {
        Windows("2.0.4"),
        Linux("2.1.0"),
        Other("2.1.0");

        private String latestVersion;

        AgentVersion(final String latestVersion) {
            this.latestVersion = latestVersion;
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        /**
         * The enum constant is shared, so this setter changes the latest version for every caller.
         */
        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }
    }

    /**
     * The platform must match a constant name exactly, or valueOf throws IllegalArgumentException;
     * the result's sign comes from VersionComparator comparing the given version with that latest
     * version.
     */
    public static int compare(String platform, String version) {
        VersionComparator comparator = new VersionComparator(version);
        return comparator.compare(AgentVersion.valueOf(platform).getLatestVersion());
    }
}
