// Stand-in for the host server's flow that picks the primary storage of a new VM's root volume.
package org.fenlario.compute.vm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.storage.primary.PrimaryStorageClusterRefVO;
import org.fenlario.header.storage.primary.PrimaryStorageClusterRefVO_;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.storage.primary.PrimaryStorageVO;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.header.volume.VolumeType;
import org.springframework.beans.factory.annotation.Autowired;

import static org.fenlario.core.Platform.operr;

/**
 * Puts the root volume's spec on a VM made from an image: on the required primary storage, else the
 * first candidate, else the first primary storage attached to the destination host's cluster.
 */
public class VmAllocatePrimaryStorageFlow extends NoRollbackFlow {
    @Autowired
    private DatabaseFacade dbf;

    @Override
    public void run(FlowTrigger trigger, Map data) {
        VmInstanceSpec spec = (VmInstanceSpec) data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());
        if (spec.getImageSpec().getInventory() == null) {
            trigger.next();
            return;
        }

        String psUuid = spec.getRequiredPrimaryStorageUuidForRootVolume();
        List<String> candidates = spec.getCandidatePrimaryStorageUuidsForRootVolume();
        if (psUuid == null && candidates != null && !candidates.isEmpty()) {
            psUuid = candidates.get(0);
        }
        if (psUuid == null && spec.getDestHost() != null) {
            List<String> attached = Q.New(PrimaryStorageClusterRefVO.class)
                    .eq(PrimaryStorageClusterRefVO_.clusterUuid, spec.getDestHost().getClusterUuid())
                    .select(PrimaryStorageClusterRefVO_.primaryStorageUuid).listValues();
            psUuid = attached.isEmpty() ? null : attached.get(0);
        }
        PrimaryStorageVO ps = psUuid == null ? null : dbf.findByUuid(psUuid, PrimaryStorageVO.class);
        if (ps == null) {
            trigger.fail(operr("no primary storage found for the root volume of vm[uuid:%s]", spec.getVmInventory().getUuid()));
            return;
        }

        VmInstanceSpec.VolumeSpec root = new VmInstanceSpec.VolumeSpec();
        root.setType(VolumeType.Root.toString());
        Long size = spec.getImageSpec().getInventory().getSize();
        root.setSize(size == null ? 0 : size);
        root.setPrimaryStorageInventory(PrimaryStorageInventory.valueOf(ps));
        List<VmInstanceSpec.VolumeSpec> specs = new ArrayList<>();
        specs.add(root);
        spec.setVolumeSpecs(specs);
        trigger.next();
    }
}
