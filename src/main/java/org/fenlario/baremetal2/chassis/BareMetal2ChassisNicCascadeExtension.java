/*
 * Cascade extension that removes the NIC rows of chassis being deleted. asyncCascade goes through
 * AsyncSafeAspect to asyncCascade_aroundBody0. For the two deletion codes, that calls
 * handleCleanDeletion, which goes through the same aspect to handleCleanDeletion_aroundBody2; any
 * other code completes at once. Chassis UUIDs come from the action's parent issuer context only
 * when the issuer is BareMetal2ChassisVO. The NIC rows are deleted one chassis at a time before
 * completion.success is called. The static join point parts must be set in the static initializer
 * before either method builds a join point.
 */
package org.fenlario.baremetal2.chassis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.cascade.AbstractAsyncCascadeExtension;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.Completion;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2ChassisNicCascadeExtension extends AbstractAsyncCascadeExtension {
    private static final CLogger logger = Utils.getLogger(BareMetal2ChassisNicCascadeExtension.class);
    @Autowired
    private DatabaseFacade dbf;
    /**
     * Static description of the asyncCascade execution, set by ajc$preClinit and reused for every
     * call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Static description of the handleCleanDeletion execution, set by ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        // Runs once at class load, so both join point parts are non-null before any instance
        // method can pass them to Factory.makeJP.
        ajc$preClinit();
    }

    // runs asyncCascade_aroundBody0 through AsyncSafeAspect
    @Override
    public void asyncCascade(CascadeAction action, Completion completion) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, action, completion);
        // Slot order here must match the casts in
        // BareMetal2ChassisNicCascadeExtension$AjcClosure1.run.
        Object[] state = new Object[]{this, action, completion, point};
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new BareMetal2ChassisNicCascadeExtension$AjcClosure1(state), point);
    }

    /**
     * Deletes every NIC row whose chassisUuid equals the given UUID in a single delete; a chassis
     * with no NICs simply deletes nothing.
     */
    private void deleteChassisNics(String chassisUuid) {
        SQL.New(BareMetal2ChassisNicVO.class)
                .eq(BareMetal2ChassisNicVO_.chassisUuid, chassisUuid)
                .delete();
    }

    // runs handleCleanDeletion_aroundBody2 through AsyncSafeAspect
    private void handleCleanDeletion(CascadeAction action,Completion completion){
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, action, completion);
        // Slot order here must match the casts in
        // BareMetal2ChassisNicCascadeExtension$AjcClosure3.run.
        Object[] state = new Object[]{this, action, completion, point};
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new BareMetal2ChassisNicCascadeExtension$AjcClosure3(state), point);
    }

    /**
     * Returns an empty list unless the parent issuer equals BareMetal2ChassisVO's simple name. In
     * that case the context is cast to a list of chassis inventories and mapped to their UUIDs;
     * for example, two inventories give two UUIDs in the same order.
     */
    private List<String> chassisFromAction(CascadeAction action){
        List<String> chassisUuids = new ArrayList<>();
        if (BareMetal2ChassisVO.class.getSimpleName().equals(action.getParentIssuer())) {
            List<BareMetal2ChassisInventory> chassises = (List<BareMetal2ChassisInventory>) action.getParentIssuerContext();
            chassisUuids = chassises.stream().map(BareMetal2ChassisInventory::getUuid).collect(Collectors.toList());
        }
        return chassisUuids;
    }

    @Override
    public List<String> getEdgeNames() {
        // The only edge is the chassis resource name, the same string chassisFromAction compares
        // against the parent issuer.
        return Arrays.asList(BareMetal2ChassisVO.class.getSimpleName());
    }

    @Override
    public String getCascadeResourceName() {
        return BareMetal2ChassisNicVO.class.getSimpleName();
    }

    @Override
    public CascadeAction createActionForChildResource(CascadeAction action) {
        // Returns null for every action, so this extension produces no child action of its own.
        return null;
    }

    static final void asyncCascade_aroundBody0(BareMetal2ChassisNicCascadeExtension self, CascadeAction action,
            Completion completion, JoinPoint point) {
      // Only deletion.delete and deletion.forceDelete do work; any other action code reports
      // success without touching NIC rows.
      if(action.isActionCode("deletion.delete")||action.isActionCode("deletion.forceDelete")){
          self.handleCleanDeletion(action,completion);
      }else{
          completion.success();
      }
    }

    static final void handleCleanDeletion_aroundBody2(BareMetal2ChassisNicCascadeExtension self,
            CascadeAction action, Completion completion, JoinPoint point) {
        List<String> chassisUuids = self.chassisFromAction(action);
        // An empty list, as for a non-chassis issuer, skips deletion but still reports success
        // below.
        if(CollectionUtils.isNotEmpty(chassisUuids)){
            chassisUuids.forEach(uuid->{
                self.deleteChassisNics(uuid);
            });
        }

        completion.success();
    }

    /**
     * Builds the method-execution signatures that AsyncSafeAspect receives through the join points
     * made in asyncCascade and handleCleanDeletion.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("BareMetal2ChassisNicCascadeExtension.java",
                BareMetal2ChassisNicCascadeExtension.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "asyncCascade",
                "org.fenlario.baremetal2.chassis.BareMetal2ChassisNicCascadeExtension",
                "org.fenlario.core.cascade.CascadeAction:org.fenlario.header.core.Completion", "action:completion", "",
                "void"), 26);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handleCleanDeletion",
                "org.fenlario.baremetal2.chassis.BareMetal2ChassisNicCascadeExtension",
                "org.fenlario.core.cascade.CascadeAction:org.fenlario.header.core.Completion", "action:completion", "",
                "void"), 35);
    }
}
