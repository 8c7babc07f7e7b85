/*
 * Removes the GPU and PCI device records of bare-metal chassis when those chassis are deleted, as
 * part of the cascade from the chassis resource. asyncCascade reacts only to delete and
 * force-delete actions and reports success for any other action without doing anything. For a
 * delete, the chassis uuids come from the action's parent context. Device rows are removed per
 * uuid with SQL deletes, and the completion is signalled after all of them.
 */
package org.fenlario.baremetal2.chassis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.cascade.AbstractAsyncCascadeExtension;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.Completion;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2GpuDeviceCascadeExtension extends AbstractAsyncCascadeExtension {
    private static final CLogger logger = Utils.getLogger(BareMetal2GpuDeviceCascadeExtension.class);

    @Autowired
    private DatabaseFacade dbf;

    @Override
    public void asyncCascade(CascadeAction action, Completion completion) {
        if (action.isActionCode("deletion.delete") ||
                action.isActionCode("deletion.forceDelete")) {
            handleCleanDeletion(action, completion);
        } else {
            completion.success();
        }
    }

    private void handleCleanDeletion(CascadeAction action, Completion completion) {
        List<String> list = chassisFromAction(action);
        // If the action came from another issuer, the list is empty, so nothing is deleted and
        // success is still reported.
        if (CollectionUtils.isNotEmpty(list)) {
            list.forEach(uuid -> {
                deleteChassisGpuDevices(uuid);
            });
        }
        completion.success();
    }

    private void deleteChassisGpuDevices(String chassisUuid) {
        // GPU rows are deleted first, then PCI rows, both matched on the chassis uuid.
        SQL.New(BareMetal2ChassisGpuDeviceVO.class).eq(BareMetal2ChassisPciDeviceVO_.chassisUuid, chassisUuid).delete();
        SQL.New(BareMetal2ChassisPciDeviceVO.class).eq(BareMetal2ChassisPciDeviceVO_.chassisUuid, chassisUuid).delete();
    }

    private List<String> chassisFromAction(CascadeAction action) {
        List<String> chassisUuids = new ArrayList<>();
        // Only actions issued by the chassis resource are read; the cast relies on their context
        // being a list of chassis inventories.
        if (BareMetal2ChassisVO.class.getSimpleName().equals(action.getParentIssuer())) {
            List<BareMetal2ChassisInventory> chassis = (List<BareMetal2ChassisInventory>) action.getParentIssuerContext();
            chassisUuids = chassis.stream().map(BareMetal2ChassisInventory::getUuid).collect(Collectors.toList());
        }
        return chassisUuids;
    }

    @Override
    public List<String> getEdgeNames() {
        // Registering the chassis resource as the edge is what routes chassis cascade actions to
        // asyncCascade.
        return Arrays.asList(BareMetal2ChassisVO.class.getSimpleName());
    }

    @Override
    public String getCascadeResourceName() {
        return BareMetal2ChassisGpuDeviceVO.class.getSimpleName();
    }

    @Override
    public CascadeAction createActionForChildResource(CascadeAction action) {
        return null;
    }
}
