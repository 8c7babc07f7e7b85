// Stand-in for the host server's disk offering states.
package org.fenlario.header.configuration;

public enum DiskOfferingState {
    Enabled,
    Disabled
}
