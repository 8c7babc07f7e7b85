// Stand-in for the host server's volume statuses.
package org.fenlario.header.volume;

public enum VolumeStatus {
    Ready
}
