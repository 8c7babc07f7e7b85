// Stand-in for the host server's host state events.
package org.fenlario.header.host;

public enum HostStateEvent {
    enable,
    disable
}
