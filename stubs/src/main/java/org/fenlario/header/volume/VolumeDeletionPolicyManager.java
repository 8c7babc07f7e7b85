// Stand-in for the host server's volume deletion policies.
package org.fenlario.header.volume;

public interface VolumeDeletionPolicyManager {
    enum VolumeDeletionPolicy {
        Direct
    }
}
