/*
 * Hooks bare metal instances into VM and provision network lifecycle events. When an L3 attach
 * fails, it drops the custom MAC tag recorded for that network. When a provision network is
 * updated, deleted or detached from a cluster, it hard-deletes the provision NIC rows keyed by the
 * uuids of bare metal instances in the affected clusters. When a VM's image is being changed, it
 * keeps only images a bare metal instance can use. The pre, before and fail hooks do nothing, so
 * none of them vetoes an operation.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.BareMetal2Exception;
import org.fenlario.baremetal2.BareMetal2GlobalProperty;
import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkDeleteExtensionPoint;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkDetachExtensionPoint;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkInventory;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkUpdateExtensionPoint;
import org.fenlario.compute.vm.ChangeVmImageCandidateFilterExtensionPoint;
import org.fenlario.compute.vm.MacOperator;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.network.l3.L3NetworkInventory;
import org.fenlario.header.vm.VmFailToAttachL3NetworkExtensionPoint;
import org.fenlario.header.vm.VmInstanceAO_;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.image.ImageSystemTags;

public class BareMetal2InstanceExtension implements VmFailToAttachL3NetworkExtensionPoint, ChangeVmImageCandidateFilterExtensionPoint, BareMetal2ProvisionNetworkDetachExtensionPoint, BareMetal2ProvisionNetworkUpdateExtensionPoint, BareMetal2ProvisionNetworkDeleteExtensionPoint {
    @Autowired
    protected DatabaseFacade dbf;

    @Override
    public void vmFailToAttachL3Network(VmInstanceInventory vm, L3NetworkInventory l3, ErrorCode error) {
        // Only bare metal instances are cleaned up; other VM types reach this same extension point
        // and are left untouched.
        if (dbf.isExist(vm.getUuid(), BareMetal2InstanceVO.class)) {
            MacOperator mo = new MacOperator();
            // The MAC is read first because deleteCustomMacSystemTag is passed the MAC value along
            // with the VM and L3 uuids.
            String customMac = mo.getMac(vm.getUuid(), l3.getUuid());
            mo.deleteCustomMacSystemTag(vm.getUuid(), l3.getUuid(), customMac);
        }
    }

    @Override
    public void preDeleteProvisionNetwork(BareMetal2ProvisionNetworkInventory network) throws BareMetal2Exception {
        // do nothing
    }

    @Override
    public void beforeDeleteProvisionNetwork(BareMetal2ProvisionNetworkInventory network) {
        // do nothing
    }

    @Override
    public void afterDeleteProvisionNetwork(BareMetal2ProvisionNetworkInventory network) {
        // A network attached to no clusters has no instances to clean up, and returning here also
        // avoids running an IN query with an empty list.
        if (CollectionUtils.isEmpty(network.getAttachedClusterUuids())) {
            return;
        }

        // Collects the uuids of bare metal instances in every cluster the network is attached to;
        // for example, clusters A and B holding instance i1 in A and i2 in B give [i1, i2].
        List<String> instanceUuids = Q.New(BareMetal2InstanceVO.class)
                .in(VmInstanceAO_.clusterUuid, network.getAttachedClusterUuids())
                .select(ResourceVO_.uuid)
                .listValues();
        if (CollectionUtils.isEmpty(instanceUuids)) {
            return;
        }

        // Provision NIC rows are matched on their uuid column against the instance uuids and
        // removed with a hard delete.
        SQL.New(BareMetal2InstanceProvisionNicVO.class)
                .in(BareMetal2InstanceProvisionNicVO_.uuid, instanceUuids)
                .hardDelete();
    }

    @Override
    public void preDetachProvisionNetwork(BareMetal2ProvisionNetworkInventory inventory, String clusterUuid) throws BareMetal2Exception {
        // do nothing
    }

    @Override
    public void beforeDetachProvisionNetwork(BareMetal2ProvisionNetworkInventory inventory, String clusterUuid) {
        // do nothing
    }

    @Override
    public void failToDetachProvisionNetwork(BareMetal2ProvisionNetworkInventory inventory, String clusterUuid) {
        // do nothing
    }

    @Override
    public void afterDetachProvisionNetwork(BareMetal2ProvisionNetworkInventory inventory, String clusterUuid) {
        // Unlike the update and delete hooks, only the one detached cluster is queried, so
        // instances in other clusters keep their provision NIC rows.
        List<String> instanceUuids = Q.New(BareMetal2InstanceVO.class)
                .eq(VmInstanceAO_.clusterUuid, clusterUuid)
                .select(ResourceVO_.uuid)
                .listValues();
        if (CollectionUtils.isEmpty(instanceUuids)) {
            return;
        }

        SQL.New(BareMetal2InstanceProvisionNicVO.class)
                .in(BareMetal2InstanceProvisionNicVO_.uuid, instanceUuids)
                .hardDelete();
    }

    @Override
    public void preUpdateProvisionNetwork(BareMetal2ProvisionNetworkInventory network) throws BareMetal2Exception {
        // do nothing
    }

    @Override
    public void beforeUpdateProvisionNetwork(BareMetal2ProvisionNetworkInventory network) {
        // do nothing
    }

    @Override
    public void afterUpdateProvisionNetwork(BareMetal2ProvisionNetworkInventory network) {
        if (CollectionUtils.isEmpty(network.getAttachedClusterUuids())) {
            return;
        }

        // Same cleanup as after deletion: provision NIC rows of bare metal instances in any of the
        // network's attached clusters are removed.
        List<String> instanceUuids = Q.New(BareMetal2InstanceVO.class)
                .in(VmInstanceAO_.clusterUuid, network.getAttachedClusterUuids())
                .select(ResourceVO_.uuid)
                .listValues();
        if (CollectionUtils.isEmpty(instanceUuids)) {
            return;
        }

        SQL.New(BareMetal2InstanceProvisionNicVO.class)
                .in(BareMetal2InstanceProvisionNicVO_.uuid, instanceUuids)
                .hardDelete();
    }

    @Override
    public void filterImageCandidates(VmInstanceInventory vm, List<ImageInventory> candidates) {
        // Candidates are filtered in place, so the caller's list shrinks; for VMs that are not
        // bare metal instances the list is left as is.
        if (dbf.isExist(vm.getUuid(), BareMetal2InstanceVO.class)) {
            candidates.removeIf(img -> !validImageForBareMetal2Instance(img));
        }
    }

    /**
     * An image qualifies only if every check passes: its format is raw or qcow2, it carries the
     * bare metal image system tag, and it has a boot mode token that the global property lists as
     * supported. For example, a qcow2 image with the tag but no boot mode token fails the null
     * check and is removed.
     */
    private boolean validImageForBareMetal2Instance(ImageInventory image) {
        if (!BareMetal2InstanceConstant.IMAGE_FORMAT_FOR_BM.contains(image.getFormat())) {
            return false;
        }

        if (!BareMetal2SystemTags.BARE_METAL_2_IMAGE.hasTag(image.getUuid())) {
            return false;
        }

        String imageBootMode = ImageSystemTags.BOOT_MODE.getTokenByResourceUuid(image.getUuid(),
                ImageSystemTags.BOOT_MODE_TOKEN);
        if (imageBootMode == null) {
            return false;
        }
        if (!BareMetal2GlobalProperty.BAREMETAL2_SUPPORTED_BOOT_MODE.contains(imageBootMode)) {
            return false;
        }

        return true;
    }
}
