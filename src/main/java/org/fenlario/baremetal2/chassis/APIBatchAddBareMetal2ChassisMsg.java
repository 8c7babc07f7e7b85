/*
 * Abstract long-job request carrying one chassisInfo string that must be nonempty; each concrete
 * subclass names its chassis type through getChassisType.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.longjob.APICreateLongJobMessage;
import org.fenlario.header.message.APIParam;

public abstract class APIBatchAddBareMetal2ChassisMsg extends APICreateLongJobMessage {
    @APIParam(nonempty = true)
    private String chassisInfo;

    public String getChassisInfo() {
        return chassisInfo;
    }

    public void setChassisInfo(String chassisInfo) {
        this.chassisInfo = chassisInfo;
    }

    protected abstract String getChassisType();
}
