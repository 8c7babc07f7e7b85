/*
 * A workflow step that asks the provision network service to allocate an IP for a bare-metal
 * instance's provisioning NIC. It is skipped when the instance already has a provision NIC record
 * on that network. The request carries the MAC address and an optional fixed IP read from a system
 * tag on the destination chassis. The reply is handled by AllocateProvisionNicIpCallBack.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.instance.BareMetal2InstanceProvisionNicVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceProvisionNicVO_;
import org.fenlario.baremetal2.instance.BareMetal2InstanceSpec;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkAllocateIpAddressMsg;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;

class AllocateProvisionNicIpFlow implements Flow {
    final String __name__ = "allocate-provision-nic-ip-baremetal2-instance";

    final BareMetal2Gateway gateway;
    private final String instanceUuid;
    private final String networkUuid;
    private final String mac;
    /**
     * Used only to find the destination chassis whose system tag may carry a fixed provisioning
     * IP.
     */
    private final BareMetal2InstanceSpec bmSpec;

    AllocateProvisionNicIpFlow(BareMetal2Gateway gateway, String instanceUuid, String networkUuid, String mac, BareMetal2InstanceSpec bmSpec) {
        this.gateway = gateway;
        this.instanceUuid = instanceUuid;
        this.networkUuid = networkUuid;
        this.mac = mac;
        this.bmSpec = bmSpec;
    }

    @Override
    public boolean skip(Map data) {
        // The instance uuid is matched against the provision NIC's uuid column together with the
        // network, so a repeated run for the same instance and network is skipped.
        return Q.New(BareMetal2InstanceProvisionNicVO.class)
                .eq(BareMetal2InstanceProvisionNicVO_.uuid, instanceUuid)
                .eq(BareMetal2InstanceProvisionNicVO_.networkUuid, networkUuid).isExists();
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        BareMetal2ProvisionNetworkAllocateIpAddressMsg amsg = new BareMetal2ProvisionNetworkAllocateIpAddressMsg();
        amsg.setNetworkUuid(networkUuid);
        // The resource type is the simple class name of BareMetal2InstanceVO, paired with the
        // instance uuid as the resource the IP is allocated for.
        amsg.setResourceType(BareMetal2InstanceVO.class.getSimpleName());
        amsg.setResourceUuid(instanceUuid);
        amsg.setMacAddress(mac);
        // The token is read from the STATIC_PROVISION_IP tag on the chassis, not on the instance,
        // and becomes the required IP.
        String ip = BareMetal2SystemTags.STATIC_PROVISION_IP.getTokenByResourceUuid(bmSpec.getDestChassis().getUuid(), BareMetal2SystemTags.STATIC_PROVISION_IP_TOKEN);
        amsg.setRequiredIp(ip);
        // Routes the message to the provision network service, using the network uuid as the key.
        gateway.bus.makeTargetServiceIdByResourceUuid(amsg, "baremetal2.provision.network", networkUuid);
        // The trigger is passed both as the async backup and as the trigger the callback resolves.
        gateway.bus.send(amsg, new AllocateProvisionNicIpCallBack(this, trigger, new AsyncBackup[0], trigger));
    }

    /**
     * Rollback does nothing except pass control to the previous step.
     */
    public void rollback(FlowRollback trigger, Map data) {
        trigger.rollback();
    }
}
