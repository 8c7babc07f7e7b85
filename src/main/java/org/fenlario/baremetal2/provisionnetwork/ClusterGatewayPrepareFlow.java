package org.fenlario.baremetal2.provisionnetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.baremetal2.gateway.PrepareProvisionNetworkInGatewayMsg;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

/**
 * Flow step that prepares the provision network in every gateway of the destination cluster, one
 * prepare message per gateway. It is a NoRollbackFlow, so gateways prepared before a failure stay
 * prepared.
 */
class ClusterGatewayPrepareFlow extends NoRollbackFlow {
    final String __name__ = "prepare-network-in-gateways-of-dest-cluster";

    static {
        initJoinPoints();
    }

    ClusterGatewayPrepareFlow(BareMetal2ProvisionNetworkBase outer, String networkUuid, List gatewayUuids) {
        super();
        this.outer = outer;
        this.networkUuid = networkUuid;
        this.gatewayUuids = gatewayUuids;
    }

    public void run(FlowTrigger trigger, Map data) {
        // Synchronized because replies from different gateways may add errors concurrently.
        List errors = Collections.synchronizedList(new ArrayList<>());
        // The network row is loaded once, and the same inventory is sent to every gateway.
        BareMetal2ProvisionNetworkInventory inv = BareMetal2ProvisionNetworkInventory.valueOf(
                outer.dbf.findByUuid(networkUuid, BareMetal2ProvisionNetworkVO.class));
        new While(gatewayUuids).each((gatewayUuid, whileCompl) -> prepareGateway(inv, networkUuid, errors, (String) gatewayUuid, whileCompl))
                .run(new ClusterGatewayPrepareDoneCompletion(this, trigger, new AsyncBackup[0], errors, trigger));
    }

    private void prepareGateway(BareMetal2ProvisionNetworkInventory inventory, String uuid, List errors,
            String gatewayUuid, WhileCompletion whileCompl) {
        // The join point carries the same arguments, so AsyncSafeAspect sees the call. Its static
        // part is built once in initJoinPoints.
        JoinPoint point = Factory.makeJP(joinPointPart, this, this,
                new Object[]{inventory, uuid, errors, gatewayUuid, whileCompl});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new ClusterGatewayPrepareFlow$AjcClosure1(new Object[]{this, inventory, uuid, errors, gatewayUuid, whileCompl, point}), point);
    }

    // sends the network inventory to the gateway host, addressed by the gateway uuid
    static final void prepareGatewayBody(ClusterGatewayPrepareFlow flow, BareMetal2ProvisionNetworkInventory inventory,
            String uuid, List errors, String gatewayUuid, WhileCompletion whileCompl, JoinPoint point) {
        PrepareProvisionNetworkInGatewayMsg msg = new PrepareProvisionNetworkInGatewayMsg();
        msg.setGatewayUuid(gatewayUuid);
        msg.setNetworkInventory(inventory);
        flow.outer.bus.makeTargetServiceIdByResourceUuid(msg, "host", gatewayUuid);
        flow.outer.bus.send(msg,
                new ClusterGatewayPrepareCallback(flow, whileCompl, new AsyncBackup[0], uuid, gatewayUuid, whileCompl, errors));
    }

    /**
     * Called from the static initializer, so joinPointPart is set before any instance calls
     * prepareGateway.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BareMetal2ProvisionNetworkBase.java", ClusterGatewayPrepareFlow.class);
        joinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$0",
                "org.fenlario.baremetal2.provisionnetwork.ClusterGatewayPrepareFlow",
                "org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkInventory:java.lang.String:java.util.List:java.lang.String:org.fenlario.header.core.WhileCompletion",
                "arg0:arg1:arg2:gatewayUuid:whileCompletion", "", "void"), 490);
    }

    final BareMetal2ProvisionNetworkBase outer;
    private final String networkUuid;
    private final List gatewayUuids;
    private static JoinPoint.StaticPart joinPointPart;
}
