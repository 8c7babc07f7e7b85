/*
 * Workflow step that asks the provision-network service to allocate the requested provision ip for
 * the instance's provision nic. It is skipped when no new ip is requested. run() only sends the
 * allocation message; the flow waits until the $13$1 callback calls next or fail.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkAllocateIpAddressMsg;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;

class BareMetal2InstanceBase$13 implements Flow {
    String __name__ = "allocate-provision-network-ip-address";
    final BareMetal2InstanceBase base;
    private final APIAttachProvisionNicToBondingMsg msg;
    private final BareMetal2InstanceProvisionNicVO provisionNic;

    BareMetal2InstanceBase$13(BareMetal2InstanceBase outer, APIAttachProvisionNicToBondingMsg message, BareMetal2InstanceProvisionNicVO nic) {
        this.base = outer;
        this.msg = message;
        this.provisionNic = nic;
    }

    @Override
    public boolean skip(Map data) {
        // Skips when no ip is given or when it equals the nic's current ip; for example, a request
        // for the nic's own ip allocates nothing.
        if (msg.getProvisionIp() == null || msg.getProvisionIp().equals(provisionNic.getIp())) {
            BareMetal2InstanceBase.logger.info("provision ip not changed, skip reallocate ip address");
            return true;
        }
        return false;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // This local msg shadows the field; this.msg below refers to the API message.
        BareMetal2ProvisionNetworkAllocateIpAddressMsg msg = new BareMetal2ProvisionNetworkAllocateIpAddressMsg();
        msg.setNetworkUuid(provisionNic.getNetworkUuid());
        msg.setResourceType(BareMetal2GatewayVO.class.getSimpleName());
        msg.setResourceUuid(base.self.getUuid());
        msg.setRequiredIp(this.msg.getProvisionIp());
        // Routes by the nic's network uuid to the baremetal2.provision.network service.
        base.bus.makeTargetServiceIdByResourceUuid(msg, "baremetal2.provision.network", provisionNic.getNetworkUuid());
        base.bus.send(msg, new BareMetal2InstanceBase$13$1(BareMetal2InstanceBase$13.this, trigger, new AsyncBackup[0], trigger));
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        // do nothing
        trigger.rollback();
    }
}
