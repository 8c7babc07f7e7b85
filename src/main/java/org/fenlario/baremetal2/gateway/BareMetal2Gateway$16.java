/*
 * Flow step that removes the conversion config from every gateway in gatewayUuids. run walks the
 * list with While, and each element goes through destroyConfigOnGateway, which wraps the work in
 * the AsyncSafeAspect around advice. lambda$0_aroundBody0 then sends a
 * DestroyConvertVolumeConfigMsg to that gateway's host service. $16$1 reports each reply to the
 * per-element completion, and $16$2 turns the combined result into next or fail for the flow.
 */
package org.fenlario.baremetal2.gateway;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.baremetal2.instance.ConvertVolumeToChassisLocalDiskMsg;
import org.fenlario.baremetal2.instance.DestroyConvertVolumeConfigMsg;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class BareMetal2Gateway$16 extends NoRollbackFlow {
    final String __name__ = "destroy-convert-volume-to-local-disk-config";
    final BareMetal2Gateway gateway;
    /**
     * Raw list; each element is cast to String as a gateway uuid when the loop hands it over.
     */
    private final List gatewayUuids;
    private final ConvertVolumeToChassisLocalDiskMsg msg;
    private final String storageGatewayIpAddress;
    /**
     * Set only by initJoinPoints in the static block, so it is ready before any instance calls
     * makeJP with it.
     */
    private static JoinPoint.StaticPart destroyConfigStaticPart;

    static {
        initJoinPoints();
    }

    BareMetal2Gateway$16(BareMetal2Gateway gateway, List list, ConvertVolumeToChassisLocalDiskMsg msg, String s) {
        this.gateway = gateway;
        this.gatewayUuids = list;
        this.msg = msg;
        this.storageGatewayIpAddress = s;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        new While(gatewayUuids)
                .each((uuid, cmpl) -> destroyConfigOnGateway(msg, storageGatewayIpAddress, (String) uuid, cmpl))
                .run(new BareMetal2Gateway$16$2(this, trigger, new AsyncBackup[0], trigger));
    }

    private void destroyConfigOnGateway(ConvertVolumeToChassisLocalDiskMsg msg, String ipAddress, String uuid,
            WhileCompletion cmpl) {
        // The argument array order here matches the parameter list described in initJoinPoints and
        // the state order the closure unpacks.
        JoinPoint point = Factory.makeJP(destroyConfigStaticPart, this, this, new Object[]{msg, ipAddress, uuid, cmpl});
        // the work runs inside the async safe advice
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new BareMetal2Gateway$16$AjcClosure1(new Object[]{this, msg, ipAddress, uuid, cmpl, point}), point);
    }

    static final void lambda$0_aroundBody0(BareMetal2Gateway$16 flow, ConvertVolumeToChassisLocalDiskMsg msg,
            String ipAddress, String uuid, WhileCompletion cmpl, JoinPoint point) {
        // A fresh message is built per gateway: the instance uuid and storage gateway address are
        // the same for all of them, and only the gateway uuid differs.
        DestroyConvertVolumeConfigMsg dmsg = new DestroyConvertVolumeConfigMsg();
        dmsg.setInstanceUuid(msg.getInstanceUuid());
        dmsg.setGatewayUuid(uuid);
        dmsg.setStorageGatewayIpAddress(ipAddress);
        // Routes the message to the host service keyed by the gateway uuid, so it reaches that
        // gateway.
        flow.gateway.bus.makeTargetServiceIdByResourceUuid(dmsg, "host", uuid);
        // cmpl goes to the callback, which reports this gateway's result back to the loop.
        flow.gateway.bus.send(dmsg, new BareMetal2Gateway$16$1(flow, cmpl, new AsyncBackup[0], cmpl));
    }

    /**
     * Runs once from the static block and builds the static part that describes lambda$0 with its
     * four parameters.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BareMetal2Gateway.java", BareMetal2Gateway$16.class);
        destroyConfigStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$0", "org.fenlario.baremetal2.gateway.BareMetal2Gateway$16",
                "org.fenlario.baremetal2.instance.ConvertVolumeToChassisLocalDiskMsg:java.lang.String:java.lang.String:org.fenlario.header.core.WhileCompletion",
                "arg0:arg1:uuid:cmpl", "", "void"), 889);
    }
}
