// Stand-in for the host server's factory of the VMs of one type.
package org.fenlario.header.vm;

public interface VmInstanceFactory {
    VmInstanceType getType();

    VmInstanceVO createVmInstance(VmInstanceVO vo, CreateVmInstanceMsg msg);

    VmInstance getVmInstance(VmInstanceVO vo);
}
