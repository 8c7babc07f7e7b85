// Stand-in for the host server's extension that filters host candidates during host allocation.
package org.fenlario.header.allocator;

import java.util.List;

import org.fenlario.header.host.HostVO;

public interface HostAllocatorFilterExtensionPoint {
    List<HostVO> filterHostCandidates(List<HostVO> candidates, HostAllocatorSpec spec);

    String filterErrorReason();
}
