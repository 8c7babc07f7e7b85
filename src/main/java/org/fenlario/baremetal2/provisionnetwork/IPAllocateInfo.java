package org.fenlario.baremetal2.provisionnetwork;

/**
 * One address given out from a provision network's DHCP range, with the netmask and gateway of
 * that range.
 */
public class IPAllocateInfo {
    private String ip;
    private String netmask;
    private String gateway;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }
}
