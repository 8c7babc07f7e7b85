/*
 * A no-rollback workflow step that loads one provision network record, turns it into an inventory
 * and sends a preparation message carrying that inventory to each gateway uuid it was built with.
 * The While helper walks gatewayUuids and calls sendPrepareMessage once per gateway. Each call is
 * handed to the AsyncSafe around advice before lambda$0_aroundBody0 builds and sends the message.
 * One synchronized errors list is shared by every per-gateway reply callback and the final
 * callback given to run, which also receives the flow trigger. The static initializer builds the
 * join point part that every sendPrepareMessage call passes to Factory.makeJP.
 */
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

class BareMetal2ProvisionNetworkBase$13 extends NoRollbackFlow {
    final String __name__ = "prepare-network-in-gateways-of-dest-cluster";
    final BareMetal2ProvisionNetworkBase outer;
    private final String networkUuid;
    /**
     * Raw list; each element is cast to String when While hands it to sendPrepareMessage.
     */
    private final List gatewayUuids;
    /**
     * Built once by initJoinPoints and shared by every join point this class creates.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        initJoinPoints();
    }

    BareMetal2ProvisionNetworkBase$13(BareMetal2ProvisionNetworkBase outer, String networkUuid, List gatewayUuids) {
        this.outer = outer;
        this.networkUuid = networkUuid;
        this.gatewayUuids = gatewayUuids;
    }

    public void run(FlowTrigger trigger, Map data) {
        // Synchronized because the same list object is handed to every per-gateway reply callback
        // and to the final callback.
        List errors = Collections.synchronizedList(new ArrayList());
        // The network is read once, so every gateway receives the same inventory snapshot.
        BareMetal2ProvisionNetworkVO netvo = (BareMetal2ProvisionNetworkVO)outer.dbf.findByUuid(networkUuid, BareMetal2ProvisionNetworkVO.class);
        BareMetal2ProvisionNetworkInventory inv = BareMetal2ProvisionNetworkInventory.valueOf(netvo);
        new While(gatewayUuids).each((gatewayUuid, whileCompletion) -> sendPrepareMessage(inv, networkUuid, errors, (String) gatewayUuid, whileCompletion))
                .run(new BareMetal2ProvisionNetworkBase$13$2(this, trigger, new AsyncBackup[0], errors, trigger));
    }

    // runs the per-gateway preparation through the AsyncSafe around advice
    private void sendPrepareMessage(BareMetal2ProvisionNetworkInventory inventory, String uuid, List errors,
            String gatewayUuid, WhileCompletion whileCompletion) {
        // The argument array follows the parameter order declared for lambda$0 in initJoinPoints.
        JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this,
                new Object[]{inventory, uuid, errors, gatewayUuid, whileCompletion});
        // The advice receives a closure holding the flow, the five arguments and the join point.
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new BareMetal2ProvisionNetworkBase$13$AjcClosure1(
                        new Object[]{this, inventory, uuid, errors, gatewayUuid, whileCompletion, point}),
                point);
    }

    static final void lambda$0_aroundBody0(BareMetal2ProvisionNetworkBase$13 flow,
            BareMetal2ProvisionNetworkInventory inventory, String uuid, List errors, String gatewayUuid,
            WhileCompletion whileCompletion, JoinPoint point) {
        PrepareProvisionNetworkInGatewayMsg msg = new PrepareProvisionNetworkInGatewayMsg();
        msg.setGatewayUuid(gatewayUuid);
        msg.setNetworkInventory(inventory);
        // Routes the message to the "host" service id keyed by this gateway's uuid, so each
        // gateway is addressed separately.
        flow.outer.bus.makeTargetServiceIdByResourceUuid(msg, "host", gatewayUuid);
        // The reply callback gets the While completion, the network uuid, the gateway uuid and the
        // shared errors list.
        flow.outer.bus.send(msg,
                new BareMetal2ProvisionNetworkBase$13$1(flow, whileCompletion, new AsyncBackup[0], uuid, gatewayUuid,
                        whileCompletion, errors));
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BareMetal2ProvisionNetworkBase.java", BareMetal2ProvisionNetworkBase$13.class);
        // The signature names lambda$0 with its five parameter types and names and a void return,
        // matching the array built in sendPrepareMessage.
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$0",
                        "org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkBase$13",
                        "org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkInventory:java.lang.String:java.util.List:java.lang.String:org.fenlario.header.core.WhileCompletion",
                        "arg0:arg1:arg2:gatewayUuid:whileCompletion", "", "void"), 490);
    }
}
