/*
 * Allocates a provision IP on one baremetal2 provision network for a gateway or an instance, as a
 * chain task. The body reads the network's allocated addresses as a sorted array of longs. It
 * takes the address from the first source that applies: the IP required by the message, then for
 * instances the static provision IP tagged on the chassis, then the first free address in the DHCP
 * range. The address is stored as a provision NIC row. Failures are written into the reply as
 * errors, not thrown, and every path sends the reply and then calls chain.next().
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;
import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.BareMetal2Utils;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayProvisionNicVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceProvisionNicVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceProvisionNicVO_;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.utils.network.NetworkUtils;

class BareMetal2ProvisionNetworkBase$19 extends ChainTask {
    final BareMetal2ProvisionNetworkBase this$0;
    private final BareMetal2ProvisionNetworkAllocateIpAddressMsg val$msg;
    private final BareMetal2ProvisionNetworkAllocateIpAddressReply val$reply;

    BareMetal2ProvisionNetworkBase$19(final BareMetal2ProvisionNetworkBase base, final AsyncBackup backup, final AsyncBackup[] backups, final BareMetal2ProvisionNetworkAllocateIpAddressMsg msg, final BareMetal2ProvisionNetworkAllocateIpAddressReply reply) {
        this.this$0 = base;
        this.val$msg = msg;
        this.val$reply = reply;
        super(backup, backups);
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    @Override
    public String getSyncSignature() {
        // Only the network uuid is used, so every allocation request for the same network gets the
        // same signature. Example: uuid "n1" gives
        // "allocate-ip-in-baremetal2-provision-network-n1".
        return new StringBuilder("allocate-ip-in-baremetal2-provision-network-").append(this.this$0.self.getUuid()).toString();
    }

    @Override
    public void run(final SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        // the task body runs wrapped by the async-backup and log-safe advices
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 holds the task and slot 1 the chain; the closures read them back by these
        // positions.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                new BareMetal2ProvisionNetworkBase$19$AjcClosure3(args));
    }

    static final void run_aroundBody0(BareMetal2ProvisionNetworkBase$19 task, SyncTaskChain chain) {
        final Long[] allocated = BareMetal2Utils.getAllocatedIps(task.this$0.self.getUuid()).toArray(new Long[0]);
        // Sorting is required because allocateRequiredIp looks addresses up with
        // Arrays.binarySearch, which needs a sorted array.
        Arrays.sort(allocated);
        // A required IP takes priority over all other sources. If it is rejected, the reply
        // carries the error and no other source is tried.
        if (task.val$msg.getRequiredIp() != null) {
            task.allocateRequiredIp(task.val$msg.getRequiredIp(), allocated);
            task.this$0.bus.reply(task.val$msg, task.val$reply);
            chain.next();
            return;
        }
        // The static-IP tag lookup applies only to instances; gateways and other types go straight
        // to the DHCP search.
        if (task.val$msg.getResourceType().equals(BareMetal2InstanceVO.class.getSimpleName())) {
            final BareMetal2InstanceVO bm = (BareMetal2InstanceVO)task.this$0.dbf.findByUuid(task.val$msg.getResourceUuid(), BareMetal2InstanceVO.class);
            // The tag is read from the instance's chassis uuid, not from the instance uuid.
            final String ip = BareMetal2SystemTags.STATIC_PROVISION_IP.getTokenByResourceUuid(bm.getChassisUuid(), BareMetal2SystemTags.STATIC_PROVISION_IP_TOKEN);
            if (StringUtils.isNotEmpty(ip)) {
                // A tagged static IP goes through the same occupancy and range checks as a
                // required IP.
                task.allocateRequiredIp(ip, allocated);
                task.this$0.bus.reply(task.val$msg, task.val$reply);
                chain.next();
                return;
            }
        }
        final String availableIp = NetworkUtils.findFirstAvailableIpv4Address(task.this$0.self.getDhcpRangeStartIp(), task.this$0.self.getDhcpRangeEndIp(), allocated);
        // A null result means no free address was found; the reply then carries the error and no
        // NIC row is written.
        if (availableIp == null) {
            task.val$reply.setError(Platform.operr("failed to allocate ip from baremetal2 provision network[uuid:%s]", new Object[] { task.val$msg.getNetworkUuid() }));
        }
        else {
            task.allocateProvisionNic(task.val$msg.getResourceType(), task.val$msg.getResourceUuid(), availableIp, task.val$msg.getMacAddress());
        }
        // The reply is sent and the chain moves on whether or not an address was found.
        task.this$0.bus.reply(task.val$msg, task.val$reply);
        chain.next();
    }

    static final void run_aroundBody2(BareMetal2ProvisionNetworkBase$19 task, SyncTaskChain chain) {
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = task;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task,
                new BareMetal2ProvisionNetworkBase$19$AjcClosure1(args));
    }

    private void allocateRequiredIp(final String requiredIp, final Long[] allocated) {
        // Example: allocated addresses 9, 3, 5 are sorted to [3, 5, 9]. A lookup of 5 returns
        // index 1, so the address counts as occupied. A lookup of 4 returns -2, so the range check
        // runs next.
        if (allocated.length > 0 && Arrays.binarySearch(allocated, NetworkUtils.ipv4StringToLong(requiredIp)) >= 0) {
            this.val$reply.setError(Platform.operr("required ip %s has been occupied on other instance", new Object[] { requiredIp }));
            return;
        }
        // Occupancy is checked before the range, so an address that is both taken and outside the
        // range is reported as occupied.
        if (!NetworkUtils.isIpv4InRange(requiredIp, this.this$0.self.getDhcpRangeStartIp(), this.this$0.self.getDhcpRangeEndIp())) {
            this.val$reply.setError(Platform.operr("requiredIp %s is out of dhcp range %s ~ %s", new Object[] { requiredIp, this.this$0.self.getDhcpRangeStartIp(), this.this$0.self.getDhcpRangeEndIp() }));
            return;
        }
        // The type, uuid and MAC come from the message, even when the address came from the
        // chassis tag.
        this.allocateProvisionNic(this.val$msg.getResourceType(), this.val$msg.getResourceUuid(), requiredIp, this.val$msg.getMacAddress());
    }

    private void allocateProvisionNic(final String resourceType, final String resourceUuid, final String ipAddress, final String mac) {
        // A gateway always gets a newly persisted row keyed by the resource uuid. Only gateway
        // NICs record the DHCP interface name.
        if (resourceType.equals(BareMetal2GatewayVO.class.getSimpleName())) {
            final BareMetal2GatewayProvisionNicVO nic = new BareMetal2GatewayProvisionNicVO();
            nic.setUuid(resourceUuid);
            nic.setNetworkUuid(this.this$0.self.getUuid());
            nic.setInterfaceName(this.this$0.self.getDhcpInterface());
            nic.setIp(ipAddress);
            nic.setNetmask(this.this$0.self.getDhcpRangeNetmask());
            nic.setGateway(this.this$0.self.getDhcpRangeGateway());
            this.this$0.dbf.persistAndRefresh(nic);
            BareMetal2ProvisionNetworkBase.logger.debug(String.format("allocated ip %s for baremetal2 gateway[uuid:%s] in provision network[uuid:%s]", ipAddress, resourceUuid, this.this$0.self.getUuid()));
        }
        else if (resourceType.equals(BareMetal2InstanceVO.class.getSimpleName())) {
            // An instance that already has a provision NIC keeps its row; only the IP is changed.
            final boolean exist = Q.New(BareMetal2InstanceProvisionNicVO.class).eq(BareMetal2InstanceProvisionNicVO_.uuid, resourceUuid).isExists();
            if (!exist) {
                // Before a new instance row is inserted, any instance NIC rows with the same MAC
                // are hard-deleted.
                SQL.New(BareMetal2InstanceProvisionNicVO.class).eq(BareMetal2InstanceProvisionNicVO_.mac, mac).hardDelete();
                final BareMetal2InstanceProvisionNicVO nic = new BareMetal2InstanceProvisionNicVO();
                nic.setUuid(resourceUuid);
                nic.setNetworkUuid(this.this$0.self.getUuid());
                nic.setIp(ipAddress);
                nic.setNetmask(this.this$0.self.getDhcpRangeNetmask());
                nic.setGateway(this.this$0.self.getDhcpRangeGateway());
                // An empty or null MAC leaves the MAC field unset on the new row.
                if (StringUtils.isNotEmpty(mac)) {
                    nic.setMac(mac);
                }
                this.this$0.dbf.persistAndRefresh(nic);
            }
            else {
                // Only the IP is updated; netmask, gateway, network and MAC keep their stored
                // values.
                SQL.New(BareMetal2InstanceProvisionNicVO.class).set(BareMetal2InstanceProvisionNicVO_.ip, ipAddress).eq(BareMetal2InstanceProvisionNicVO_.uuid, resourceUuid).update();
            }
            BareMetal2ProvisionNetworkBase.logger.debug(String.format("allocated ip %s for baremetal2 instance[uuid:%s] in provision network[uuid:%s]", ipAddress, resourceUuid, this.this$0.self.getUuid()));
        }
        else {
            // Any other resource type is only logged: no row is stored and no error is set on the
            // reply.
            BareMetal2ProvisionNetworkBase.logger.error("only allocate provision nic for baremetal2 gateway and instance");
        }
    }

    @Override
    public String getName() {
        return this.getSyncSignature();
    }
}
