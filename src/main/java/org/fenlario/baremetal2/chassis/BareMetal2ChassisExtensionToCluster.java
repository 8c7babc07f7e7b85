/*
 * Passes a cluster state change on to every bare-metal chassis in that cluster.
 * beforeChangeClusterState looks up the chassis UUIDs for the cluster. A While loop then sends one
 * ChangeBareMetal2ChassisStateMsg per chassis over the cloud bus. Each reply goes to
 * ChangeChassisStateCallBack, which logs the result and advances the loop. The loop's final result
 * goes to a NopeWhileDoneCompletion, so chassis failures have no effect on the cluster change.
 */
package org.fenlario.baremetal2.chassis;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.Q;
import org.fenlario.header.cluster.ClusterChangeStateExtensionPoint;
import org.fenlario.header.cluster.ClusterException;
import org.fenlario.header.cluster.ClusterInventory;
import org.fenlario.header.cluster.ClusterState;
import org.fenlario.header.cluster.ClusterStateEvent;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.AsyncSafe;
import org.fenlario.header.core.NopeWhileDoneCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2ChassisExtensionToCluster implements ClusterChangeStateExtensionPoint {
    static final CLogger logger = Utils.getLogger(BareMetal2ChassisExtensionToCluster.class);
    @Autowired
    private CloudBus bus;

    /**
     * The empty body never throws ClusterException, so chassis never block a cluster state change.
     */
    @Override
    public void preChangeClusterState(ClusterInventory inventory, ClusterStateEvent stateEvent, ClusterState nextState) throws ClusterException {
    }

    @Override
    public void beforeChangeClusterState(ClusterInventory inventory, ClusterStateEvent stateEvent, ClusterState nextState) {
        // Only the uuid column is selected for chassis whose clusterUuid matches the cluster being
        // changed.
        List<String> chassisUuids = Q.New(BareMetal2ChassisVO.class)
                .eq(BareMetal2ChassisAO_.clusterUuid, inventory.getUuid())
                .select(ResourceVO_.uuid)
                .listValues();

        // When the cluster has no chassis, the method returns without building a loop.
        if(CollectionUtils.isEmpty(chassisUuids)){
            return;
        }

        // Each iteration's WhileCompletion travels into the bus callback, and that callback is the
        // only place done() is called for it.
        new While<>(chassisUuids).each((uuid, completion) -> {
            changeChassisState(stateEvent, uuid, completion);
        }).run(new NopeWhileDoneCompletion());
    }

    @AsyncSafe
    private void changeChassisState(ClusterStateEvent stateEvent, String chassisUuid, WhileCompletion whileCompletion){
        ChangeBareMetal2ChassisStateMsg msg = new ChangeBareMetal2ChassisStateMsg();
        msg.setUuid(chassisUuid);
        // The event is sent as its toString() text rather than as the typed value.
        msg.setStateEvent(stateEvent.toString());
        // Routes the message to the "baremetal2.chassis" service instance chosen by the chassis
        // uuid.
        bus.makeTargetServiceIdByResourceUuid(msg, "baremetal2.chassis", chassisUuid);
        // The same WhileCompletion serves both as the callback's async backup and as the
        // completion it finishes. The extra backup array is empty.
        bus.send(msg, new ChangeChassisStateCallBack(this, whileCompletion, new AsyncBackup[0], chassisUuid, stateEvent, whileCompletion));
    }

    @Override
    public void afterChangeClusterState(ClusterInventory inventory, ClusterStateEvent stateEvent, ClusterState previousState) {

    }
}
