// Stand-in for the host server's add-host request of a KVM host, with the SSH login.
package org.fenlario.kvm;

import org.fenlario.header.host.AddHostMessage;

public interface AddKVMHostMessage extends AddHostMessage {
    String getUsername();

    String getPassword();

    int getSshPort();
}
