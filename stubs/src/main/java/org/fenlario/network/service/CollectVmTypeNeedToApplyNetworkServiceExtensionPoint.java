// Stand-in for the host server's extension naming a VM type that needs network services applied.
package org.fenlario.network.service;

public interface CollectVmTypeNeedToApplyNetworkServiceExtensionPoint {
    String getVmTypeNeedApplyNetworkService();
}
