/*
 * Abstract synchronous call carrying one chassisInfo string that must be nonempty, with the
 * chassis type left to each subclass's getChassisType.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.APISyncCallMessage;

public abstract class APICheckBareMetal2ChassisConfigFileMsg extends APISyncCallMessage {
    @APIParam(nonempty = true)
    private String chassisInfo;

    public String getChassisInfo() {
        return chassisInfo;
    }

    public void setChassisInfo(String chassisInfo) {
        this.chassisInfo = chassisInfo;
    }

    public abstract String getChassisType();
}
