/*
 * JPA static metamodel for BareMetal2ChassisGpuDeviceVO, adding typed String attributes for serial
 * number, memory and power to the inherited PCI device attributes for type-checked criteria
 * queries.
 */
package org.fenlario.baremetal2.chassis;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BareMetal2ChassisGpuDeviceVO.class)
public class BareMetal2ChassisGpuDeviceVO_ extends BareMetal2ChassisPciDeviceVO_ {
	public static volatile SingularAttribute<BareMetal2ChassisGpuDeviceVO, String> serialNumber;
	public static volatile SingularAttribute<BareMetal2ChassisGpuDeviceVO, String> memory;
	public static volatile SingularAttribute<BareMetal2ChassisGpuDeviceVO, String> power;
}
