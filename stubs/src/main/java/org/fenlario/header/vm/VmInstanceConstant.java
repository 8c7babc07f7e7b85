// Stand-in for the host server's VM constants.
package org.fenlario.header.vm;

public interface VmInstanceConstant {
    String SERVICE_ID = "vmInstance";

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
