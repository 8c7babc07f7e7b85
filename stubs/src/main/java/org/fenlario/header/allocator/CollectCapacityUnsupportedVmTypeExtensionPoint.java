// Stand-in for the host server's extension naming a VM type whose capacity the host capacity accounting skips.
package org.fenlario.header.allocator;

public interface CollectCapacityUnsupportedVmTypeExtensionPoint {
    String getCapacityUnsupportedVmTypeString();
}
