/*
 * JPA static metamodel for the offering entity. The persistence provider fills these static
 * attributes so typed queries can name columns without strings. The uuid attribute that the
 * manager's notIn delete uses comes from ResourceVO_.
 */
package org.fenlario.baremetal2.configuration;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisBootMode;
import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(BareMetal2ChassisOfferingVO.class)
public class BareMetal2ChassisOfferingVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<BareMetal2ChassisOfferingVO, String> name;
    public static volatile SingularAttribute<BareMetal2ChassisOfferingVO, String> description;
    public static volatile SingularAttribute<BareMetal2ChassisOfferingVO, String> architecture;
    public static volatile SingularAttribute<BareMetal2ChassisOfferingVO, String> cpuModelName;
    public static volatile SingularAttribute<BareMetal2ChassisOfferingVO, Integer> cpuNum;
    public static volatile SingularAttribute<BareMetal2ChassisOfferingVO, Long> memorySize;
    /**
     * Typed by the chassis boot-mode enum rather than a plain string.
     */
    public static volatile SingularAttribute<BareMetal2ChassisOfferingVO, BareMetal2ChassisBootMode> bootMode;
    public static volatile SingularAttribute<BareMetal2ChassisOfferingVO, BareMetal2ProvisionType> provisionType;
    /**
     * Holds the Enabled or Disabled value that the state-change handler writes.
     */
    public static volatile SingularAttribute<BareMetal2ChassisOfferingVO, BareMetal2ChassisOfferingState> state;
    /**
     * Timestamp attributes, named createData and lastOpData as they stand.
     */
    public static volatile SingularAttribute<BareMetal2ChassisOfferingVO, Timestamp> createData;
    public static volatile SingularAttribute<BareMetal2ChassisOfferingVO, Timestamp> lastOpData;
}
