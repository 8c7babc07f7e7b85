/*
 * Produces console URLs for baremetal2 instances by asking the instance's gateway to open a
 * console proxy. generateConsoleUrl wraps its body in AsyncSafeAspect's around advice, using a
 * join point whose static part is built once in the static initializer. The body looks up the
 * instance and its Connected gateway, then sends CreateConsoleProxyInGatewayMsg over the cloud
 * bus. The $1 callback handles the reply and completes with the URL. A failed lookup fails the
 * completion without sending any message.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.CreateConsoleProxyInGatewayMsg;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.console.ConsoleHypervisorBackend;
import org.fenlario.header.console.ConsoleUrl;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.host.HypervisorType;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vo.ResourceVO_;

public class BareMetal2GatewayConsoleHypervisorBackend implements ConsoleHypervisorBackend {
    @Autowired
    private CloudBus bus;

    /**
     * Package-visible because the reply callback class reads it through the backend for the URL's
     * version stamp.
     */
    @Autowired
    DatabaseFacade dbf;

    /**
     * Set by preClinit during class initialization and reused by every generateConsoleUrl call to
     * make its join point, so it must be set before the first call.
     */
    private static JoinPoint.StaticPart generateConsoleUrlStaticPart;

    static {
        preClinit();
    }

    @Override
    public HypervisorType getConsoleBackendHypervisorType() {
        return HypervisorType.valueOf("baremetal2");
    }

    // the body runs inside the around advice of AsyncSafeAspect
    @Override
    public void generateConsoleUrl(VmInstanceInventory vm, ReturnValueCompletion<ConsoleUrl> complete) {
        // The join point records this backend as both this and target, with vm and complete as its
        // arguments.
        JoinPoint point = Factory.makeJP(generateConsoleUrlStaticPart, this, this, vm, complete);
        AsyncSafeAspect aspect = AsyncSafeAspect.aspectOf();
        // This order must match the indexes the closure reads: backend, vm, completion, join
        // point.
        Object[] state = new Object[]{this, vm, complete, point};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new BareMetal2GatewayConsoleHypervisorBackend$AjcClosure1(state), point);
    }

    static final void generateConsoleUrl_aroundBody0(BareMetal2GatewayConsoleHypervisorBackend backend,
                                                     VmInstanceInventory vm, ReturnValueCompletion complete, JoinPoint point) {
        // A missing instance row fails the completion at once and returns, so no message is sent.
        BareMetal2InstanceVO bm = backend.dbf.findByUuid(vm.getUuid(), BareMetal2InstanceVO.class);
        if (bm == null) {
            complete.fail(Platform.operr("baremetal2 instance[uuid:%s] doesn't exist, cannot generate its console url", vm.getUuid()));
            return;
        }

        // The gateway must match the instance's gateway UUID and be Connected. A gateway that
        // exists in any other status gives null and the same failure as a missing one.
        BareMetal2GatewayVO gateway = Q.New(BareMetal2GatewayVO.class)
                .eq(ResourceVO_.uuid, bm.getGatewayUuid())
                .eq(HostAO_.status, HostStatus.Connected)
                .find();
        if (gateway == null) {
            complete.fail(Platform.operr("baremetal2 gateway[uuid:%s] is not Connected, cannot generate console url for instance[uuid:%s]", bm.getGatewayUuid(), bm.getUuid()));
            return;
        }

        CreateConsoleProxyInGatewayMsg cmsg = new CreateConsoleProxyInGatewayMsg();
        cmsg.setInstanceUuid(bm.getUuid());
        cmsg.setGatewayUuid(bm.getGatewayUuid());
        // Routes the message to the host service instance responsible for the gateway's UUID, so
        // the gateway is addressed as a host.
        backend.bus.makeTargetServiceIdByResourceUuid(cmsg, "host", bm.getGatewayUuid());
        // The completion doubles as the callback's backup, with no other backups. The gateway row
        // found above is handed over so the callback can use its management IP.
        backend.bus.send(cmsg, new BareMetal2GatewayConsoleHypervisorBackend$1(backend, complete, new AsyncBackup[0], gateway, complete));
    }

    /**
     * Builds the static join-point part that describes the execution signature of
     * generateConsoleUrl; the static initializer calls it, so it runs once per class load.
     */
    private static void preClinit() {
        Factory factory = new Factory("BareMetal2GatewayConsoleHypervisorBackend.java",
                BareMetal2GatewayConsoleHypervisorBackend.class);
        generateConsoleUrlStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "generateConsoleUrl",
                        "org.fenlario.baremetal2.gateway.BareMetal2GatewayConsoleHypervisorBackend",
                        "org.fenlario.header.vm.VmInstanceInventory:org.fenlario.header.core.ReturnValueCompletion", "vm:complete",
                        "", "void"), 42);
    }
}
