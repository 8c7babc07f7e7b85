// Stand-in for the host server's APIAttachL3NetworkToVmMsg.
package org.fenlario.header.vm;

import org.fenlario.header.message.APIMessage;

public class APIAttachL3NetworkToVmMsg extends APIMessage implements VmInstanceMessage {
    private String vmInstanceUuid;
    private String l3NetworkUuid;
    private String staticIp;
    private String customMac;
    private String driverType;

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

    public String getStaticIp() {
        return staticIp;
    }

    public void setStaticIp(String staticIp) {
        this.staticIp = staticIp;
    }

    public String getCustomMac() {
        return customMac;
    }

    public void setCustomMac(String customMac) {
        this.customMac = customMac;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }
}
