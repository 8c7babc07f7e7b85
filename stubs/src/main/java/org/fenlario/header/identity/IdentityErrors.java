// Stand-in for the host server's identity error codes.
package org.fenlario.header.identity;

public enum IdentityErrors {
    QUOTA_EXCEEDING
}
