// Stand-in for the host server's marker of messages that target one VM.
package org.fenlario.header.vm;

public interface VmInstanceMessage {
    String getVmInstanceUuid();
}
