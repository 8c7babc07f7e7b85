// Stand-in for the host server's host constants.
package org.fenlario.header.host;

public interface HostConstant {
    String SERVICE_ID = "host";
}
