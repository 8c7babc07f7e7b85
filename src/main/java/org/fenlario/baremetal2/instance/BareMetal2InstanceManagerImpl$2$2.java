/*
 * Flow step that creates the bare metal instance by sending a CreateBareMetal2InstanceMsg to the
 * local baremetal2.instance service. The message is built from the request's account, chassis name
 * and chassis uuid. Its rollback destroys the created instance with the Direct deletion policy,
 * using the inventory that the create callback stored in the enclosing flow's field.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.vm.DestroyVmInstanceMsg;
import org.fenlario.header.vm.VmInstanceDeletionPolicyManager;

class BareMetal2InstanceManagerImpl$2$2 implements Flow {
    private final CreateBareMetal2InstanceNonRebootMsg msg;
    final BareMetal2InstanceManagerImpl$2 outer;
    String __name__ = "create-baremetal2-instance";

    BareMetal2InstanceManagerImpl$2$2(BareMetal2InstanceManagerImpl$2 outer, final CreateBareMetal2InstanceNonRebootMsg msg) {
        this.outer = outer;
        this.msg = msg;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        CreateBareMetal2InstanceMsg cmsg = new CreateBareMetal2InstanceMsg();
        cmsg.setAccountUuid(msg.getAccountUuid());
        // The new instance takes the chassis name as its own name.
        cmsg.setName(msg.getChassisName());
        cmsg.setChassisUuid(msg.getChassisUuid());
        // Creation is sent to a local service id, while the destroy in rollback is routed by
        // resource uuid.
        outer.outer.bus.makeLocalServiceId(cmsg, "baremetal2.instance");
        outer.outer.bus.send(cmsg, new BareMetal2InstanceManagerImpl$2$2$1(this, msg, new AsyncBackup[]{}, trigger));
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        // A null field means creation never succeeded, so there is nothing to destroy and rollback
        // is passed on at once.
        if (outer.bareMetal2Instance == null) {
            trigger.rollback();
            return;
        }
        DestroyVmInstanceMsg dmsg = new DestroyVmInstanceMsg();
        dmsg.setVmInstanceUuid(outer.bareMetal2Instance.getUuid());
        dmsg.setDeletionPolicy(VmInstanceDeletionPolicyManager.VmInstanceDeletionPolicy.Direct);
        // The destroy goes to the vmInstance service that owns the created instance's uuid.
        outer.outer.bus.makeTargetServiceIdByResourceUuid(dmsg, "vmInstance", outer.bareMetal2Instance.getUuid());
        outer.outer.bus.send(dmsg, new BareMetal2InstanceManagerImpl$2$2$2(this, msg, new AsyncBackup[]{}, trigger));
    }
}
