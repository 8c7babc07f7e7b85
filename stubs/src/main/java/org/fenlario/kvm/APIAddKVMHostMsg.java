// Stand-in for the host server's API message that adds a KVM host (the base of the gateway's add message).
package org.fenlario.kvm;

import org.fenlario.header.host.APIAddHostMsg;
import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIParam;

public class APIAddKVMHostMsg extends APIAddHostMsg implements AddKVMHostMessage {
    @APIParam(maxLength = 255)
    private String username;
    @APIParam(maxLength = 255)
    @NoLogging
    private String password;
    @APIParam(numberRange = {1, 65535}, required = false)
    private int sshPort = 22;

    @Override
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public int getSshPort() {
        return sshPort;
    }
}
