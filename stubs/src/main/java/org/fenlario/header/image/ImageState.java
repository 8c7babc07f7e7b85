// Stand-in for the host server's image states.
package org.fenlario.header.image;

public enum ImageState {
    Enabled,
    Disabled
}
