/*
 * Deletes the bonding records of chassis that are being deleted, force-deleted or released, as one
 * step of the cascade framework. asyncCascade passes only those three action codes on to
 * handleCleanDeletion. That method reads the chassis uuids from the parent issuer's context, runs
 * one delete per chassis and then signals success. The extension is registered on the chassis edge
 * only, and it builds no action for anything below bondings.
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

public class BareMetal2BondingCascadeExtension extends AbstractAsyncCascadeExtension {
    private static final CLogger logger = Utils.getLogger(BareMetal2BondingCascadeExtension.class);

    @Autowired
    private DatabaseFacade dbf;

    @Override
    @AsyncSafe
    public void asyncCascade(CascadeAction action, Completion completion) {
        // Any other action code completes at once with no database work.
        if (action.isActionCode("deletion.delete")
                || action.isActionCode("deletion.forceDelete")
                || action.isActionCode("baremetal2.chassis.release")) {
            handleCleanDeletion(action, completion);
        } else {
            completion.success();
        }
    }

    @AsyncSafe
    private void handleCleanDeletion(CascadeAction action, Completion completion) {
        List<String> chassisUuids = chassisFromAction(action);
        if (CollectionUtils.isNotEmpty(chassisUuids)) {
            // An empty list, including the one returned when a non-chassis issuer triggered the
            // action, skips the deletes but still reaches completion below.
            chassisUuids.forEach(uuid -> deleteChassisBondings(uuid));
        }
        // Completion is signalled only after every chassis in the list has been processed.
        completion.success();
    }

    private void deleteChassisBondings(String chassisUuid) {
        // Removes every bonding row whose chassisUuid equals the given uuid, whether that is one
        // row or many.
        SQL.New(BareMetal2BondingVO.class).eq(BareMetal2BondingVO_.chassisUuid, chassisUuid).delete();
    }

    // only a chassis parent issuer carries chassis inventories in its context
    private List<String> chassisFromAction(CascadeAction action) {
        List<String> chassisUuids = new ArrayList<>();
        // The issuer is matched by simple class name, the same string getEdgeNames registers. For
        // example, issuer "BareMetal2ChassisVO" yields the uuids of all inventories in the
        // context, and any other issuer yields an empty list.
        if (BareMetal2ChassisVO.class.getSimpleName().equals(action.getParentIssuer())) {
            List<BareMetal2ChassisInventory> chassises = action.getParentIssuerContext();
            chassisUuids = chassises.stream().map(BareMetal2ChassisInventory::getUuid).collect(Collectors.toList());
        }
        return chassisUuids;
    }

    @Override
    public List<String> getEdgeNames() {
        // A single edge, so a cascade coming from a chassis is the only thing that reaches this
        // extension.
        return Arrays.asList(BareMetal2ChassisVO.class.getSimpleName());
    }

    @Override
    public String getCascadeResourceName() {
        return BareMetal2BondingVO.class.getSimpleName();
    }

    @Override
    public CascadeAction createActionForChildResource(CascadeAction action) {
        // Returns null, so no child action is built from bondings.
        return null;
    }
}
