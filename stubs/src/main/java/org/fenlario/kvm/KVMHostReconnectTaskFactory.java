// Stand-in for the host server's factory of reconnect tasks for the hosts of one hypervisor type (the stand-in host has no host tracker that would use it).
package org.fenlario.kvm;

public abstract class KVMHostReconnectTaskFactory {
    public abstract String getHypervisorType();
}
