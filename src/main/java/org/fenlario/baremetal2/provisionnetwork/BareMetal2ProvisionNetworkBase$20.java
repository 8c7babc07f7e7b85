/*
 * Chain task that assigns a provision-network IP to a gateway or bare-metal instance and records
 * it as a provision NIC row. run reads the network's allocated IPs, then picks an address in this
 * order: the IP required by the message, a static provision IP tagged on the instance's chassis,
 * or a free address in the DHCP range. allocateRequiredIp checks a fixed IP against the used
 * addresses and the range before handing it to allocateProvisionNic, which writes the row. Every
 * path replies to the message and then calls chain.next().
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
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.utils.network.NetworkUtils;

class BareMetal2ProvisionNetworkBase$20 extends ChainTask {
    BareMetal2ProvisionNetworkBase$20(final BareMetal2ProvisionNetworkBase base, final AsyncBackup arg0, final AsyncBackup[] arg1, final BareMetal2ProvisionNetworkAllocateIpAddressMsg msg, final BareMetal2ProvisionNetworkAllocateIpAddressReply reply) {
        super(arg0, arg1);
        this.base = base;
        this.msg = msg;
        this.reply = reply;
    }

    final BareMetal2ProvisionNetworkBase base;

    /**
     * Request being served; its resource type, uuid and MAC decide which NIC row is written.
     */
    private final BareMetal2ProvisionNetworkAllocateIpAddressMsg msg;

    /**
     * Reply sent on every path; failures are reported by setting its error, not by throwing.
     */
    private final BareMetal2ProvisionNetworkAllocateIpAddressReply reply;

    /**
     * The signature is keyed by the provision network uuid, so tasks for the same network share it
     * and other networks get their own.
     */
    public String getSyncSignature() {
        return String.format("allocate-ip-in-baremetal2-provision-network-%s", base.self.getUuid());
    }

    public void run(SyncTaskChain chain) {
        Long[] allocated = BareMetal2Utils.getAllocatedIps(base.self.getUuid()).toArray(new Long[0]);
        // Sorting is required because allocateRequiredIp looks addresses up with
        // Arrays.binarySearch, whose result is undefined on unsorted input.
        Arrays.sort(allocated);
        // A required IP from the message takes precedence over any static tag.
        if (msg.getRequiredIp() != null) {
            allocateRequiredIp(msg.getRequiredIp(), allocated);
            base.bus.reply(msg, reply);
            // Each return path replies first and then calls chain.next(), which hands control to
            // the next task under this signature.
            chain.next();
            return;
        }
        // Static provision IPs apply only to instances, and the tag is read from the instance's
        // chassis rather than from the instance itself.
        if (msg.getResourceType().equals(BareMetal2InstanceVO.class.getSimpleName())) {
            BareMetal2InstanceVO bm = base.dbf.findByUuid(msg.getResourceUuid(), BareMetal2InstanceVO.class);
            String ip = BareMetal2SystemTags.STATIC_PROVISION_IP.getTokenByResourceUuid(bm.getChassisUuid(), BareMetal2SystemTags.STATIC_PROVISION_IP_TOKEN);
            // A null or empty tag value falls through to DHCP-range allocation.
            if (StringUtils.isNotEmpty(ip)) {
                allocateRequiredIp(ip, allocated);
                base.bus.reply(msg, reply);
                chain.next();
                return;
            }
        }
        // Asks NetworkUtils for an address between the DHCP range start and end, given the sorted
        // used list. A null result is reported as an allocation failure.
        String ip = NetworkUtils.findFirstAvailableIpv4Address(base.self.getDhcpRangeStartIp(), base.self.getDhcpRangeEndIp(), allocated);
        if (ip == null) {
            reply.setError(Platform.operr("failed to allocate ip from baremetal2 provision network[uuid:%s]", msg.getNetworkUuid()));
        } else {
            allocateProvisionNic(msg.getResourceType(), msg.getResourceUuid(), ip, msg.getMacAddress());
        }
        base.bus.reply(msg, reply);
        chain.next();
    }

    public String getName() {
        return getSyncSignature();
    }

    private void allocateRequiredIp(String requiredIp, Long[] allocated) {
        // An empty array skips the lookup. On sorted values, binarySearch returns a non-negative
        // index only on a match: for [10, 20], a value of 20 gives 1, while 15 gives -2.
        if (allocated.length > 0) {
            if (Arrays.binarySearch(allocated, NetworkUtils.ipv4StringToLong(requiredIp)) >= 0) {
                reply.setError(Platform.operr("required ip %s has been occupied on other instance", requiredIp));
                return;
            }
        }
        // Occupancy is checked before the range, so an address that is in use reports the occupied
        // error even when it is also outside the range.
        if (!NetworkUtils.isIpv4InRange(requiredIp, base.self.getDhcpRangeStartIp(), base.self.getDhcpRangeEndIp())) {
            reply.setError(Platform.operr("requiredIp %s is out of dhcp range %s ~ %s", requiredIp, base.self.getDhcpRangeStartIp(), base.self.getDhcpRangeEndIp()));
            return;
        }
        allocateProvisionNic(msg.getResourceType(), msg.getResourceUuid(), requiredIp, msg.getMacAddress());
    }

    /**
     * Writes the NIC row for the given resource. Only gateway and instance types are handled; any
     * other type is logged and nothing is stored.
     */
    private void allocateProvisionNic(String resourceType, String resourceUuid, String ipAddress, String mac) {
        if (resourceType.equals(BareMetal2GatewayVO.class.getSimpleName())) {
            // A gateway NIC always gets a new row, which also carries the network's DHCP interface
            // name.
            BareMetal2GatewayProvisionNicVO nic = new BareMetal2GatewayProvisionNicVO();
            nic.setUuid(resourceUuid);
            nic.setNetworkUuid(base.self.getUuid());
            nic.setInterfaceName(base.self.getDhcpInterface());
            nic.setIp(ipAddress);
            nic.setNetmask(base.self.getDhcpRangeNetmask());
            nic.setGateway(base.self.getDhcpRangeGateway());
            base.dbf.persistAndRefresh(nic);
            BareMetal2ProvisionNetworkBase.logger.debug(String.format("allocated ip %s for baremetal2 gateway[uuid:%s] in provision network[uuid:%s]", ipAddress, resourceUuid, base.self.getUuid()));
        } else if (resourceType.equals(BareMetal2InstanceVO.class.getSimpleName())) {
            // An instance keeps one provision NIC row keyed by its uuid. A new row is created only
            // when none exists; otherwise only the IP of the existing row changes.
            boolean exist = Q.New(BareMetal2InstanceProvisionNicVO.class).eq(BareMetal2InstanceProvisionNicVO_.uuid, resourceUuid).isExists();
            if (!exist) {
                // Any row holding the same MAC is removed first, so the new row does not share its
                // MAC with an older one.
                SQL.New(BareMetal2InstanceProvisionNicVO.class).eq(BareMetal2InstanceProvisionNicVO_.mac, mac).hardDelete();
                BareMetal2InstanceProvisionNicVO nic = new BareMetal2InstanceProvisionNicVO();
                nic.setUuid(resourceUuid);
                nic.setNetworkUuid(base.self.getUuid());
                nic.setIp(ipAddress);
                nic.setNetmask(base.self.getDhcpRangeNetmask());
                nic.setGateway(base.self.getDhcpRangeGateway());
                // The MAC is set only when it is non-empty; otherwise the field is left unset.
                if (StringUtils.isNotEmpty(mac)) {
                    nic.setMac(mac);
                }
                base.dbf.persistAndRefresh(nic);
            } else {
                // Netmask, gateway and MAC of the existing row keep their previous values.
                SQL.New(BareMetal2InstanceProvisionNicVO.class).set(BareMetal2InstanceProvisionNicVO_.ip, ipAddress).eq(BareMetal2InstanceProvisionNicVO_.uuid, resourceUuid).update();
            }
            BareMetal2ProvisionNetworkBase.logger.debug(String.format("allocated ip %s for baremetal2 instance[uuid:%s] in provision network[uuid:%s]", ipAddress, resourceUuid, base.self.getUuid()));
        } else {
            BareMetal2ProvisionNetworkBase.logger.error("only allocate provision nic for baremetal2 gateway and instance");
        }
    }

}
