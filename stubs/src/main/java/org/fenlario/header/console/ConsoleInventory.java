// Stand-in for the host server's console access: where to reach the console of a VM.
package org.fenlario.header.console;

import java.io.Serializable;

public class ConsoleInventory implements Serializable {
    private String scheme;
    private String hostname;
    private int port;
    private String version;
    private String vmInstanceUuid;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVmInstanceUuid(String vmInstanceUuid) {
        this.vmInstanceUuid = vmInstanceUuid;
    }
}
