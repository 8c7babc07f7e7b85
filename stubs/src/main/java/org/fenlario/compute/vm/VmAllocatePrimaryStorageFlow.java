// Stand-in for the host server's flow that picks the primary storage of a new VM's volumes: one
// volume spec for the root volume of an image (unless the VM has one already) and one per data
// disk offering. A volume goes to the primary storage the request names, else to the first
// candidate, else to a primary storage attached to the destination host's cluster.
package org.fenlario.compute.vm;

import java.util.List;
import java.util.Map;

import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.configuration.DiskOfferingInventory;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.image.ImageConstant;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.storage.primary.PrimaryStorageClusterRefVO;
import org.fenlario.header.storage.primary.PrimaryStorageClusterRefVO_;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.storage.primary.PrimaryStorageVO;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.header.volume.VolumeType;
import org.springframework.beans.factory.annotation.Autowired;

import static org.fenlario.core.Platform.operr;

public class VmAllocatePrimaryStorageFlow extends NoRollbackFlow {
    @Autowired
    private DatabaseFacade dbf;

    private PrimaryStorageInventory pick(VmInstanceSpec spec, String required, List<String> candidates) {
        String psUuid = required;
        if (psUuid == null && candidates != null && !candidates.isEmpty()) {
            psUuid = candidates.get(0);
        }
        if (psUuid == null && spec.getDestHost() != null) {
            List<String> attached = Q.New(PrimaryStorageClusterRefVO.class)
                    .eq(PrimaryStorageClusterRefVO_.clusterUuid, spec.getDestHost().getClusterUuid())
                    .select(PrimaryStorageClusterRefVO_.primaryStorageUuid).listValues();
            psUuid = attached.isEmpty() ? null : attached.get(0);
        }
        PrimaryStorageVO ps = dbf.findByUuid(psUuid, PrimaryStorageVO.class);
        return ps == null ? null : PrimaryStorageInventory.valueOf(ps);
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        VmInstanceSpec spec = (VmInstanceSpec) data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());

        ImageInventory image = spec.getImageSpec().getInventory();
        if (spec.getDestRootVolume() == null && image != null
                && ImageConstant.ImageMediaType.RootVolumeTemplate.toString().equals(image.getMediaType())) {
            PrimaryStorageInventory ps = pick(spec, spec.getRequiredPrimaryStorageUuidForRootVolume(), spec.getCandidatePrimaryStorageUuidsForRootVolume());
            if (ps == null) {
                trigger.fail(operr("no primary storage for the root volume of vm[uuid:%s]", spec.getVmInventory().getUuid()));
                return;
            }
            VmInstanceSpec.VolumeSpec vspec = new VmInstanceSpec.VolumeSpec();
            vspec.setType(VolumeType.Root.toString());
            vspec.setSize(image.getSize());
            vspec.setPrimaryStorageInventory(ps);
            spec.getVolumeSpecs().add(vspec);
        }

        for (DiskOfferingInventory offering : spec.getDataDiskOfferings()) {
            PrimaryStorageInventory ps = pick(spec, null, spec.getCandidatePrimaryStorageUuidsForDataVolume());
            if (ps == null) {
                trigger.fail(operr("no primary storage for the data volume of vm[uuid:%s]", spec.getVmInventory().getUuid()));
                return;
            }
            VmInstanceSpec.VolumeSpec vspec = new VmInstanceSpec.VolumeSpec();
            vspec.setType(VolumeType.Data.toString());
            vspec.setSize(offering.getDiskSize());
            vspec.setDiskOfferingUuid(offering.getUuid());
            vspec.setPrimaryStorageInventory(ps);
            spec.getVolumeSpecs().add(vspec);
        }

        trigger.next();
    }
}
