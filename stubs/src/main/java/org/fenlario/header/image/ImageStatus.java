// Stand-in for the host server's image statuses.
package org.fenlario.header.image;

public enum ImageStatus {
    Ready
}
