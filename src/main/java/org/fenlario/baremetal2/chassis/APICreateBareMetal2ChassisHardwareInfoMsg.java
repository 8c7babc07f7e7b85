/*
 * Abstract synchronous call carrying a required nonempty hardwareInfo string and an optional
 * convertInfo string, with the chassis type supplied by each subclass's getChassisType.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.APISyncCallMessage;

public abstract class APICreateBareMetal2ChassisHardwareInfoMsg extends APISyncCallMessage {
    @APIParam(nonempty = true)
    private String hardwareInfo;
    /**
     * May be left null, since required = false.
     */
    @APIParam(required = false)
    private String convertInfo;

    public String getConvertInfo() {
        return convertInfo;
    }

    public void setConvertInfo(String convertInfo) {
        this.convertInfo = convertInfo;
    }

    public String getHardwareInfo() {
        return hardwareInfo;
    }

    public void setHardwareInfo(String hardwareInfo) {
        this.hardwareInfo = hardwareInfo;
    }

    public abstract String getChassisType();
}
