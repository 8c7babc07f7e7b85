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

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }
}
