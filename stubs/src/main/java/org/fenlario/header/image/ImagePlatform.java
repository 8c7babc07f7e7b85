// Stand-in for the host server's image platforms.
package org.fenlario.header.image;

public enum ImagePlatform {
    Linux,
    Windows
}
