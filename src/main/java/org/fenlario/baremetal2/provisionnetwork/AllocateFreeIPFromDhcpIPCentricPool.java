package org.fenlario.baremetal2.provisionnetwork;

import java.util.Arrays;

import org.fenlario.baremetal2.BareMetal2Utils;
import org.fenlario.core.db.Q;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.network.NetworkUtils;

/**
 * Gives out addresses of a provision network's DHCP range. The addresses held by the provision
 * nics of gateways and instances on the network are the taken ones.
 */
public class AllocateFreeIPFromDhcpIPCentricPool {
    /**
     * The required address when it is given, free and in the range; else, with none required, the
     * lowest free address of the range. Null when neither can be had. The caller keeps the address
     * in the nic that asked for it, so two allocations on one network must not overlap.
     */
    public IPAllocateInfo allocateForExactIpFromPool(String networkUuid, String requiredIp) {
        BareMetal2ProvisionNetworkVO network = Q.New(BareMetal2ProvisionNetworkVO.class).eq(ResourceVO_.uuid, networkUuid).find();
        Long[] allocated = BareMetal2Utils.getAllocatedIps(networkUuid).toArray(new Long[0]);
        String ip = requiredIp;
        if (ip == null) {
            ip = NetworkUtils.findFirstAvailableIpv4Address(network.getDhcpRangeStartIp(), network.getDhcpRangeEndIp(), allocated);
        } else if (Arrays.asList(allocated).contains(NetworkUtils.ipv4StringToLong(ip))
                || !NetworkUtils.isIpv4InRange(ip, network.getDhcpRangeStartIp(), network.getDhcpRangeEndIp())) {
            return null;
        }
        if (ip == null) {
            return null;
        }

        IPAllocateInfo info = new IPAllocateInfo();
        info.setIp(ip);
        info.setNetmask(network.getDhcpRangeNetmask());
        info.setGateway(network.getDhcpRangeGateway());
        return info;
    }
}
