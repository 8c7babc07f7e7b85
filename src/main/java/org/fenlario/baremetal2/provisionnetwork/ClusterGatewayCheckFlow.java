/*
 * Checks, for each gateway host UUID the step was built with, that the host has the provision
 * network's DHCP interface. It does this as a no-rollback workflow step. run() walks the UUIDs
 * with While, and for each one checkGateway sends a CheckNetworkPhysicalInterfaceMsg inside
 * AsyncSafeAspect around-advice. ClusterGatewayCheckCallback records failed replies in one
 * synchronized list per run. Once the loop ends, ClusterGatewayCheckDoneCompletion turns that list
 * into trigger.next() or trigger.fail().
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.network.l2.CheckNetworkPhysicalInterfaceMsg;

class ClusterGatewayCheckFlow extends NoRollbackFlow {
    /**
     * The step's name, as exposed on the flow.
     */
    final String __name__ = "check-physical-interface-of-gateways-in-dest-cluster";

    static {
        // The static join-point part has to exist before the first checkGateway call builds a join
        // point from it.
        initJoinPoints();
    }

    ClusterGatewayCheckFlow(BareMetal2ProvisionNetworkBase outer, List gatewayUuids) {
        super();
        this.outer = outer;
        this.gatewayUuids = gatewayUuids;
    }

    public void run(FlowTrigger trigger, Map data) {
        // A fresh list per run, so a rerun starts with no errors. It is wrapped with
        // Collections.synchronizedList because every gateway's callback adds to this one list.
        List errors = Collections.synchronizedList(new ArrayList<>());
        // The FlowTrigger is passed twice: once as the done completion's primary backup and once
        // as the trigger it advances or fails.
        new While(gatewayUuids).each((gatewayUuid, whileCompl) -> checkGateway(errors, (String) gatewayUuid, whileCompl))
                .run(new ClusterGatewayCheckDoneCompletion(this, trigger, new AsyncBackup[0], errors, trigger));
    }

    private void checkGateway(List errors, String gatewayUuid, WhileCompletion whileCompl) {
        // A new join point is built per gateway, recording this call's three arguments for the
        // aspect.
        JoinPoint point = Factory.makeJP(joinPointPart, this, this, new Object[]{errors, gatewayUuid, whileCompl});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new ClusterGatewayCheckFlow$AjcClosure1(new Object[]{this, errors, gatewayUuid, whileCompl, point}), point);
    }

    // asks the gateway host whether it has the network's DHCP interface
    static final void checkGatewayBody(ClusterGatewayCheckFlow flow, List errors, String gatewayUuid,
            WhileCompletion whileCompl, JoinPoint point) {
        CheckNetworkPhysicalInterfaceMsg cmsg = new CheckNetworkPhysicalInterfaceMsg();
        cmsg.setHostUuid(gatewayUuid);
        // The interface name comes from the network base's cached self record, as it stands when
        // the message is built.
        cmsg.setPhysicalInterface(flow.outer.self.getDhcpInterface());
        // Routes the message to the host service instance responsible for this gateway UUID.
        flow.outer.bus.makeTargetServiceIdByResourceUuid(cmsg, "host", gatewayUuid);
        flow.outer.bus.send(cmsg,
                new ClusterGatewayCheckCallback(flow, null, new AsyncBackup[0], whileCompl, errors));
    }

    /**
     * Builds the static description of the lambda execution that AsyncSafeAspect advises. It is
     * only called from the static initializer.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BareMetal2ProvisionNetworkBase.java", ClusterGatewayCheckFlow.class);
        joinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$0",
                "org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkBase$12",
                "java.util.List:java.lang.String:org.fenlario.header.core.WhileCompletion", "arg0:gatewayUuid:whileCompl",
                "", "void"), 455);
    }

    /**
     * Source of the cached network record and the bus used for every gateway message.
     */
    final BareMetal2ProvisionNetworkBase outer;
    /**
     * Gateway host UUIDs to check, handed to While as the loop's items.
     */
    private final List gatewayUuids;
    private static JoinPoint.StaticPart joinPointPart;
}
