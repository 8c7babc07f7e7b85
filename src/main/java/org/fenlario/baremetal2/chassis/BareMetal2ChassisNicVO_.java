/*
 * JPA static metamodel for BareMetal2ChassisNicVO, giving typed attribute handles for queries. The
 * cascade extension uses the chassisUuid handle to filter its delete.
 */
package org.fenlario.baremetal2.chassis;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(BareMetal2ChassisNicVO.class)
public class BareMetal2ChassisNicVO_ extends ResourceVO_ {
    /**
     * Static and volatile, and null until the persistence provider initializes the metamodel.
     */
    public static volatile SingularAttribute<BareMetal2ChassisNicVO, String> chassisUuid;
    public static volatile SingularAttribute<BareMetal2ChassisNicVO, String> mac;
    public static volatile SingularAttribute<BareMetal2ChassisNicVO, String> speed;
    public static volatile SingularAttribute<BareMetal2ChassisNicVO, String> nicName;
    public static volatile SingularAttribute<BareMetal2ChassisNicVO, Boolean> isProvisionNic;
    public static volatile SingularAttribute<BareMetal2ChassisNicVO, Timestamp> createDate;
    public static volatile SingularAttribute<BareMetal2ChassisNicVO, Timestamp> lastOpDate;
}
