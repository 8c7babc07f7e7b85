/*
 * Carries the input of one chassis inspection: the chassis, the instance and the strategy name.
 * The instance strategy puts the spec into the chain data, and the done handler reads the chassis
 * UUID back from it.
 */
package org.fenlario.baremetal2.chassis.allocator;

public class BareMetal2ChassisInspectionSpec {

    private String bareMetal2ChassisUuid;

    private String bareMetal2InstanceUuid;

    /**
     * In the instance strategy this only forms part of the chain name, so a value of X gives
     * "inspect-baremetal2-chassis-hardware-info-with-strategy-X".
     */
    private String inspectionStrategy;

    public String getInspectionStrategy() {
        return inspectionStrategy;
    }

    public void setInspectionStrategy(String inspectionStrategy) {
        this.inspectionStrategy = inspectionStrategy;
    }

    public String getBareMetal2ChassisUuid() {
        return bareMetal2ChassisUuid;
    }

    public void setBareMetal2ChassisUuid(String bareMetal2ChassisUuid) {
        this.bareMetal2ChassisUuid = bareMetal2ChassisUuid;
    }

    public String getBareMetal2InstanceUuid() {
        return bareMetal2InstanceUuid;
    }

    public void setBareMetal2InstanceUuid(String bareMetal2InstanceUuid) {
        this.bareMetal2InstanceUuid = bareMetal2InstanceUuid;
    }

}
