// Stand-in for the host server's licence error codes.
package org.fenlario.license;

public enum LicenseErrors {
    LICENSE_NOT_PERMITTED
}
