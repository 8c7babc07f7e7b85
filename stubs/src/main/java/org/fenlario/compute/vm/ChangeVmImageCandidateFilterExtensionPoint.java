// Stand-in for the host server's extension point filtering the images a VM may change to.
package org.fenlario.compute.vm;

import java.util.List;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.vm.VmInstanceInventory;

public interface ChangeVmImageCandidateFilterExtensionPoint {
    void filterImageCandidates(VmInstanceInventory vm, List<ImageInventory> candidates);
}
