// Stand-in for the host server's extension point naming the protocol a host type checks storage health with.
package org.fenlario.header.storage.addon.primary;

public interface NodeHealthyCheckProtocolExtensionPoint {
    String getHealthyProtocol();
}
