/*
 * Removes the disk rows of bare-metal chassis when a chassis deletion cascades down to them.
 * asyncCascade reacts only to deletion action codes and hands those to handleCleanDeletion.
 * handleCleanDeletion reads the chassis UUIDs out of the parent context, runs one bulk delete per
 * chassis, and then reports success. getEdgeNames names the chassis entity as the parent edge, and
 * createActionForChildResource returns no action for child resources.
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
import org.fenlario.header.core.AsyncSafe;
import org.fenlario.header.core.Completion;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2ChassisDiskCascadeExtension extends AbstractAsyncCascadeExtension {
    private static final CLogger logger = Utils.getLogger(BareMetal2ChassisDiskCascadeExtension.class);

    @Autowired
    private DatabaseFacade dbf;

    @AsyncSafe
    @Override
    public void asyncCascade(CascadeAction action, Completion completion) {
        // Only the delete and force-delete codes remove disks; any other code completes at once
        // without touching the database.
        if(action.isActionCode("deletion.delete") || action.isActionCode("deletion.forceDelete")){
            handleCleanDeletion(action, completion);
        } else {
            completion.success();
        }
    }

    @AsyncSafe
    private void handleCleanDeletion(CascadeAction action, Completion completion){
        List<String> chassisUuids = chassisFromAction(action);
        // A null or empty list, which includes every non-chassis issuer, skips deletion, but
        // success is still reported.
        if(CollectionUtils.isNotEmpty(chassisUuids)) {
            // The deletes run one after another in this thread before completion is signalled.
            chassisUuids.forEach(uuid -> deleteChassisDisks(uuid));
        }
        completion.success();
    }

    private void deleteChassisDisks(String chassisUuid){
        // This is a single bulk delete filtered by chassisUuid, so a chassis with no disks simply
        // deletes zero rows.
        SQL.New(BareMetal2ChassisDiskVO.class).eq(BareMetal2ChassisDiskVO_.chassisUuid, chassisUuid).delete();
    }

    private List<String> chassisFromAction(CascadeAction action){
        List<String> chassisUuids = new ArrayList<>();
        // The context is cast to a list of chassis inventories only when the issuer string equals
        // the chassis VO simple name, the same string getEdgeNames returns. Otherwise the empty
        // list is returned.
        if(BareMetal2ChassisVO.class.getSimpleName().equals(action.getParentIssuer())){
            List<BareMetal2ChassisInventory> chassiss = (List) action.getParentIssuerContext();
            chassisUuids = chassiss.stream().map(BareMetal2ChassisInventory::getUuid).collect(Collectors.toList());
        }
        return chassisUuids;
    }

    @Override
    public List<String> getEdgeNames() {
        return Arrays.asList(BareMetal2ChassisVO.class.getSimpleName());
    }

    @Override
    public String getCascadeResourceName() {
        return BareMetal2ChassisDiskVO.class.getSimpleName();
    }

    @Override
    public CascadeAction createActionForChildResource(CascadeAction action) {
        return null;
    }
}
