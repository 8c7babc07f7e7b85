// Stand-in for the host server's VM nic inventory.
package org.fenlario.header.vm;

import java.io.Serializable;

public class VmNicInventory implements Serializable {
    private String uuid;
    private String vmInstanceUuid;
    private String l3NetworkUuid;
    private String mac;
    private String ip;
    private String netmask;
    private String gateway;
    private String driverType;
    private Integer deviceId;

    public static VmNicInventory valueOf(VmNicVO vo) {
        VmNicInventory inv = new VmNicInventory();
        inv.uuid = vo.getUuid();
        inv.vmInstanceUuid = vo.getVmInstanceUuid();
        inv.l3NetworkUuid = vo.getL3NetworkUuid();
        inv.mac = vo.getMac();
        inv.ip = vo.getIp();
        inv.netmask = vo.getNetmask();
        inv.gateway = vo.getGateway();
        inv.driverType = vo.getDriverType();
        inv.deviceId = vo.getDeviceId();
        return inv;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }

    public void setVmInstanceUuid(String vmInstanceUuid) {
        this.vmInstanceUuid = vmInstanceUuid;
    }

    public String getL3NetworkUuid() {
        return l3NetworkUuid;
    }

    public void setL3NetworkUuid(String l3NetworkUuid) {
        this.l3NetworkUuid = l3NetworkUuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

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

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }
}
