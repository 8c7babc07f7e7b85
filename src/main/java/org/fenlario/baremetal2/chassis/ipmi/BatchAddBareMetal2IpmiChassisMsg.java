/*
 * Batch-add message for chassis whose type getChassisType fixes to IPMI.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.fenlario.baremetal2.chassis.BatchAddBareMetal2ChassisMsg;

public class BatchAddBareMetal2IpmiChassisMsg extends BatchAddBareMetal2ChassisMsg {
    @Override
    public String getChassisType() {
        return "IPMI";
    }
}
