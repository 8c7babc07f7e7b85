/*
 * No-rollback flow step that removes one bare-metal instance's provision configuration from every
 * gateway on its cluster's provision network. It resolves the network from the instance's cluster,
 * lists that network's gateways, and looks up one storage gateway IP. It then loops over the
 * gateways, sending each one a delete message. Each send goes through AsyncSafeAspect's around
 * advice by way of a join point and a closure. The loop's completion, $68$2, decides whether the
 * trigger fails or moves on.
 */
package org.fenlario.baremetal2.gateway;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.baremetal2.BareMetal2Utils;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.DeleteProvisionConfigurationInGatewayMsg;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkClusterRefVO;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkClusterRefVO_;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class BareMetal2Gateway$68 extends NoRollbackFlow {
    final String __name__ = "delete-provision-configurations-for-baremetal2-instance-in-all-gateways-on-provision-network";
    final BareMetal2Gateway gateway;
    private final BareMetal2InstanceVO bm;
    /**
     * Static join-point description shared by all instances. It is filled in by ajc$preClinit when
     * the class loads and then reused for every deleteInGateway call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Must run during class initialisation, so that ajc$tjp_0 is set before any instance can
        // build a join point from it.
        ajc$preClinit();
    }

    BareMetal2Gateway$68(BareMetal2Gateway g, BareMetal2InstanceVO b) {
        super();
        gateway = g;
        bm = b;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // Looks up the provision network UUID bound to the instance's cluster. If no binding row
        // exists, the value is null.
        String pn = Q.New(BareMetal2ProvisionNetworkClusterRefVO.class)
                .eq(BareMetal2ProvisionNetworkClusterRefVO_.clusterUuid, bm.getClusterUuid())
                .select(BareMetal2ProvisionNetworkClusterRefVO_.networkUuid).findValue();
        // A cluster without a provision network has nothing to clean up, so the step succeeds
        // without sending anything.
        if (pn == null) {
            trigger.next();
            return;
        }
        List<String> gatewayUuids = BareMetal2Utils.getGatewayUuidsOnProvisionNetwork(pn);
        // A null gateway list fails the step, with an error asking that all gateways on that
        // network be Connected.
        if (gatewayUuids == null) {
            trigger.fail(Platform.operr("make sure all baremetal2 gateways on provision network[uuid:%s] are Connected", pn));
            return;
        }
        // use provision IP of gateway as storage gateway IP address
        String storageGatewayIpAddress = Q.New(BareMetal2GatewayProvisionNicVO.class)
                .eq(BareMetal2GatewayProvisionNicVO_.uuid, bm.getGatewayUuid())
                .select(BareMetal2GatewayProvisionNicVO_.ip).findValue();
        // Each gateway UUID gets its own WhileCompletion. When the loop ends, $68$2 receives the
        // errors, and the trigger serves both as the backup and as the trigger to finish.
        new While<>(gatewayUuids).each((uuid, cmpl) -> deleteInGateway(bm, storageGatewayIpAddress, uuid, cmpl))
                .run(new BareMetal2Gateway$68$2(this, trigger, new AsyncBackup[0], trigger));
    }

    // runs the per-gateway deletion through the AsyncSafe around advice
    private void deleteInGateway(BareMetal2InstanceVO vo, String storageGatewayIpAddress, String uuid, WhileCompletion cmpl) {
        // The join point records this flow and the four arguments, so AsyncSafeAspect can inspect
        // the call it guards.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{vo, storageGatewayIpAddress, uuid, cmpl});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new BareMetal2Gateway$68$AjcClosure1(new Object[]{this, vo, storageGatewayIpAddress, uuid, cmpl, point}), point);
    }

    static final void lambda$0_aroundBody0(BareMetal2Gateway$68 ajc$this, BareMetal2InstanceVO vo, String storageGatewayIpAddress,
            String uuid, WhileCompletion cmpl, JoinPoint point) {
        // The real per-gateway body: it builds one delete request for the current gateway UUID and
        // sends it.
        DeleteProvisionConfigurationInGatewayMsg dmsg = new DeleteProvisionConfigurationInGatewayMsg();
        dmsg.setGatewayUuid(uuid);
        dmsg.setInstanceUuid(vo.getUuid());
        dmsg.setStorageGatewayIpAddress(storageGatewayIpAddress);
        // Routes the message to the host service chosen by the target gateway's UUID, not by the
        // instance's UUID.
        ajc$this.gateway.bus.makeTargetServiceIdByResourceUuid(dmsg, "host", dmsg.getGatewayUuid());
        // The reply is handled by $68$1, which is given this gateway's WhileCompletion, so the
        // loop advances only when that reply arrives.
        ajc$this.gateway.bus.send(dmsg, new BareMetal2Gateway$68$1(ajc$this, cmpl, new AsyncBackup[0], cmpl));
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BareMetal2Gateway.java", BareMetal2Gateway$68.class);
        // The recorded signature lists the four parameter types of the per-gateway body, in the
        // same order as the join-point arguments.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$0", "org.fenlario.baremetal2.gateway.BareMetal2Gateway$68",
                "org.fenlario.baremetal2.instance.BareMetal2InstanceVO:java.lang.String:java.lang.String:org.fenlario.header.core.WhileCompletion",
                "arg0:arg1:uuid:cmpl", "", "void"), 2298);
    }

}
