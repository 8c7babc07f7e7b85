// Stand-in for the host server's VM state-machine events.
package org.fenlario.header.vm;

public enum VmInstanceStateEvent {
    starting,
    running,
    stopping,
    stopped,
    rebooting,
    destroying,
    destroyed,
    expunging,
    unknown
}
