/*
 * Reply carrying a list of chassis inventories. The list stays null until set, and the setter
 * keeps the caller's reference.
 */
package org.fenlario.baremetal2.chassis;

import java.util.List;

import org.fenlario.header.message.MessageReply;

public class AllocateBareMetal2ChassisDryRunReply extends MessageReply {
    private List<BareMetal2ChassisInventory> chassisCandidates;

    public List<BareMetal2ChassisInventory> getChassisCandidates() {
        return chassisCandidates;
    }

    public void setChassisCandidates(List<BareMetal2ChassisInventory> chassisCandidates) {
        this.chassisCandidates = chassisCandidates;
    }
}
