// Stand-in for the host server's extension point called before a newly created VM is started.
package org.fenlario.header.vm;


public interface BeforeStartNewCreatedVmExtensionPoint {
    void beforeStartNewCreatedVm(VmInstanceSpec spec);
}
