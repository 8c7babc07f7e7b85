// Stand-in for the host server's factory of hosts of one hypervisor type.
package org.fenlario.header.host;

public interface HostFactory {
    HypervisorType getHypervisorType();

    HostVO createHost(HostVO vo, AddHostMessage msg);

    Host getHost(HostVO vo);

    HostInventory getHostInventory(HostVO vo);

    HostInventory getHostInventory(String uuid);
}
