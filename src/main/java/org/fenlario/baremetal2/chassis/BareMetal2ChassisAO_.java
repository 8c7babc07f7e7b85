/*
 * JPA static metamodel for the chassis columns; the persistence provider fills these static fields
 * at startup. Typed queries such as those in the chassis API interceptor use them to name columns
 * without string literals.
 */
package org.fenlario.baremetal2.chassis;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(BareMetal2ChassisAO.class)
public class BareMetal2ChassisAO_ extends ResourceVO_ {
    /**
     * Volatile because the provider assigns these fields after class loading, and other threads
     * must see the assigned values.
     */
    public static volatile SingularAttribute<BareMetal2ChassisVO, String> name;
    public static volatile SingularAttribute<BareMetal2ChassisVO, String> description;
    public static volatile SingularAttribute<BareMetal2ChassisVO, String> zoneUuid;
    public static volatile SingularAttribute<BareMetal2ChassisVO, String> clusterUuid;
    public static volatile SingularAttribute<BareMetal2ChassisVO, String> chassisOfferingUuid;
    public static volatile SingularAttribute<BareMetal2ChassisVO, String> type;
    public static volatile SingularAttribute<BareMetal2ChassisVO, BareMetal2ChassisState> state;
    public static volatile SingularAttribute<BareMetal2ChassisVO, BareMetal2ChassisStatus> status;
    public static volatile SingularAttribute<BareMetal2ChassisVO, BareMetal2ChassisPowerStatus> powerStatus;
    public static volatile SingularAttribute<BareMetal2ChassisVO, Timestamp> createDate;
    public static volatile SingularAttribute<BareMetal2ChassisVO, Timestamp> lastOpDate;
}
