// Stand-in for the host server's map of resources to management nodes; the stand-in host is the
// only node, so it manages every resource.
package org.fenlario.core.cloudbus;

public class ResourceDestinationMaker {
    public boolean isManagedByUs(String resourceUuid) {
        return true;
    }
}
