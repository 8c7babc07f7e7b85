// Stand-in for the host server's zone states.
package org.fenlario.header.zone;

public enum ZoneState {
    Enabled,
    Disabled
}
