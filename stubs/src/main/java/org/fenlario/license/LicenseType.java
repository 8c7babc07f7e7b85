// Stand-in for the host server's licence types.
package org.fenlario.license;

public enum LicenseType {
    None,
    Trial
}
