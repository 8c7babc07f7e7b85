// Stand-in for the host server's console service "console": asks the ConsoleHypervisorBackend of the VM host's hypervisor type for the console URL.
package org.fenlario.header.console;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.message.Message;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vm.VmInstanceVO;

public class ConsoleManagerImpl extends AbstractService {
    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private PluginRegistry pluginRgty;

    private final Map<String, ConsoleHypervisorBackend> backends = new HashMap<>();

    @Override
    public String getId() {
        return bus.makeLocalServiceId(ConsoleConstant.SERVICE_ID);
    }

    @Override
    public boolean start() {
        for (ConsoleHypervisorBackend backend : pluginRgty.getExtensionList(ConsoleHypervisorBackend.class)) {
            ConsoleHypervisorBackend old = backends.put(backend.getConsoleBackendHypervisorType().toString(), backend);
            if (old != null) {
                throw new CloudRuntimeException(String.format("two console backends have the hypervisor type %s: %s and %s",
                        backend.getConsoleBackendHypervisorType(), old.getClass().getName(), backend.getClass().getName()));
            }
        }
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APIRequestConsoleAccessMsg) {
            handle((APIRequestConsoleAccessMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handle(APIRequestConsoleAccessMsg msg) {
        APIRequestConsoleAccessEvent evt = new APIRequestConsoleAccessEvent(msg.getId());
        VmInstanceVO vm = dbf.findByUuid(msg.getVmInstanceUuid(), VmInstanceVO.class);
        if (vm == null) {
            evt.setError(Platform.err(SysErrors.RESOURCE_NOT_FOUND, "vm[uuid:%s] does not exist", msg.getVmInstanceUuid()));
            bus.publish(evt);
            return;
        }

        HostVO host = vm.getHostUuid() == null ? null : dbf.findByUuid(vm.getHostUuid(), HostVO.class);
        if (host == null) {
            evt.setError(Platform.operr("vm[uuid:%s] is not on any host, cannot open its console", vm.getUuid()));
            bus.publish(evt);
            return;
        }

        ConsoleHypervisorBackend backend = backends.get(host.getHypervisorType());
        if (backend == null) {
            evt.setError(Platform.operr("no console backend for hypervisor type %s", host.getHypervisorType()));
            bus.publish(evt);
            return;
        }

        backend.generateConsoleUrl(VmInstanceInventory.valueOf(vm), new ReturnValueCompletion<ConsoleUrl>(msg) {
            @Override
            public void success(ConsoleUrl url) {
                ConsoleInventory inv = new ConsoleInventory();
                inv.setScheme(url.getUri().getScheme());
                inv.setHostname(url.getUri().getHost());
                inv.setPort(url.getUri().getPort());
                inv.setVersion(url.getVersion());
                inv.setVmInstanceUuid(vm.getUuid());
                evt.setInventory(inv);
                bus.publish(evt);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                evt.setError(errorCode);
                bus.publish(evt);
            }
        });
    }
}
