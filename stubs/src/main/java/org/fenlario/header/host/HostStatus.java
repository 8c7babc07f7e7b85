// Stand-in for the host server's host connection status.
package org.fenlario.header.host;

public enum HostStatus {
    Connecting,
    Connected,
    Disconnected
}
