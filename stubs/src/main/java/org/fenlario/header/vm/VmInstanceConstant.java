// Stand-in for the host server's VM constants.
package org.fenlario.header.vm;

public interface VmInstanceConstant {
    String SERVICE_ID = "vmInstance";
    String USER_VM_TYPE = "UserVm";

    enum Params {
        VmInstanceSpec,
        IssueLevel
    }

    enum VmOperation {
        NewCreate,
        Start,
        Stop,
        Reboot,
        Destroy,
        Expunge,
        ChangeImage
    }
}
