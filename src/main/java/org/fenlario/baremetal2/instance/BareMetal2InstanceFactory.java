/*
 * Creates and loads bare metal instances for the generic VM layer. createVmInstance stamps the
 * baremetal2 type on the new row and persists it. getVmInstance reloads the row as a
 * BareMetal2InstanceVO and wraps it in BareMetal2InstanceBase.
 */
package org.fenlario.baremetal2.instance;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.vm.CreateVmInstanceMsg;
import org.fenlario.header.vm.VmInstance;
import org.fenlario.header.vm.VmInstanceFactory;
import org.fenlario.header.vm.VmInstanceType;
import org.fenlario.header.vm.VmInstanceVO;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2InstanceFactory implements VmInstanceFactory {
    protected static final CLogger logger = Utils.getLogger(BareMetal2InstanceFactory.class);

    public static VmInstanceType type = new VmInstanceType(BareMetal2InstanceConstant.BM2_INSTANCE_TYPE);

    static {
        // Runs once when the class loads, before any caller can read type, and marks this VM type
        // as not supporting updates on the hypervisor.
        type.setSupportUpdateOnHypervisor(false);
    }

    @Autowired
    protected DatabaseFacade dbf;

    @Override
    public VmInstanceType getType() {
        return type;
    }

    @Override
    public VmInstanceVO createVmInstance(VmInstanceVO vo, CreateVmInstanceMsg msg) {
        vo.setType(type.toString());
        return dbf.persistAndRefresh(vo);
    }

    @Override
    public VmInstance getVmInstance(VmInstanceVO vo) {
        return new BareMetal2InstanceBase(dbf.findByUuid(vo.getUuid(), BareMetal2InstanceVO.class));
    }
}
