// Stand-in for the host server's message addressed to one host; the host service hands it to that host.
package org.fenlario.header.host;

public interface HostMessage {
    String getHostUuid();
}
