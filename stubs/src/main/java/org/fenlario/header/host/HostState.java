// Stand-in for the host server's host states and their transitions by HostStateEvent.
package org.fenlario.header.host;

public enum HostState {
    Enabled,
    Disabled;

    public HostState nextState(HostStateEvent event) {
        return event == HostStateEvent.enable ? Enabled : Disabled;
    }
}
