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

    public String getL3NetworkUuid() {
        return l3NetworkUuid;
    }

    public String getCustomMac() {
        return customMac;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }
}
