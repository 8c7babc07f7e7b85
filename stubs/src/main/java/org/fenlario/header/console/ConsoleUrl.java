// Stand-in for the host server's console URL, as a hypervisor console backend generates it.
package org.fenlario.header.console;

import java.net.URI;

public class ConsoleUrl {
    private URI uri;
    private String version;

    public URI getUri() {
        return uri;
    }

    public void setUri(URI uri) {
        this.uri = uri;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
