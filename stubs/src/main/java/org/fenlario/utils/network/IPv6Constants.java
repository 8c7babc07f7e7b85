// Stand-in for the host server's IP version constants.
package org.fenlario.utils.network;

public class IPv6Constants {
    public static final int IPv4 = 4;
}
