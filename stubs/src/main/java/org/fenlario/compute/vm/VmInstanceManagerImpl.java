// Stand-in for the host server's VM service ("vmInstance"): a message for one VM goes to the VM
// object that the VmInstanceFactory of the VM's type makes.
package org.fenlario.compute.vm;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.message.Message;
import org.fenlario.header.vm.VmInstance;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceFactory;
import org.fenlario.header.vm.VmInstanceMessage;
import org.fenlario.header.vm.VmInstanceVO;
import org.springframework.beans.factory.annotation.Autowired;

import static org.fenlario.core.Platform.err;

public class VmInstanceManagerImpl extends AbstractService {
    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private PluginRegistry pluginRgty;

    private final Map<String, VmInstanceFactory> factories = new HashMap<>();

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof VmInstanceMessage) {
            passThrough(msg, ((VmInstanceMessage) msg).getVmInstanceUuid());
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void passThrough(Message msg, String vmUuid) {
        VmInstanceVO vo = dbf.findByUuid(vmUuid, VmInstanceVO.class);
        if (vo == null) {
            bus.replyErrorByMessageType(msg, err(SysErrors.RESOURCE_NOT_FOUND,
                    "cannot find vm[uuid:%s], it may have been deleted", vmUuid));
            return;
        }

        VmInstanceFactory factory = factories.get(vo.getType());
        if (factory == null) {
            bus.replyErrorByMessageType(msg, err(SysErrors.OPERATION_ERROR,
                    "no VmInstanceFactory for the type[%s] of vm[uuid:%s]", vo.getType(), vmUuid));
            return;
        }

        // the VM objects are configurable: their fields are filled from the Spring context
        VmInstance vm = Platform.New(() -> factory.getVmInstance(vo));
        vm.handleMessage(msg);
    }

    @Override
    public String getId() {
        return bus.makeLocalServiceId(VmInstanceConstant.SERVICE_ID);
    }

    @Override
    public boolean start() {
        for (VmInstanceFactory f : pluginRgty.getExtensionList(VmInstanceFactory.class)) {
            VmInstanceFactory old = factories.put(f.getType().toString(), f);
            if (old != null && old != f) {
                throw new CloudRuntimeException(String.format("two VmInstanceFactory for type[%s]: %s and %s",
                        f.getType(), old.getClass().getName(), f.getClass().getName()));
            }
        }
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
