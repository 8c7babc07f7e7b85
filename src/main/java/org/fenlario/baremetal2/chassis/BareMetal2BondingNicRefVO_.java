/*
 * A JPA static metamodel for BareMetal2BondingNicRefVO, with one typed attribute for each
 * persisted column, used to build type-checked criteria queries. The persistence provider fills
 * the volatile fields when the persistence unit starts. The three eager associations have no
 * entries here, so queries filter on the uuid attributes instead.
 */
package org.fenlario.baremetal2.chassis;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BareMetal2BondingNicRefVO.class)
public class BareMetal2BondingNicRefVO_ {
    public static volatile SingularAttribute<BareMetal2BondingNicRefVO, Long> id;
    public static volatile SingularAttribute<BareMetal2BondingNicRefVO, String> nicUuid;
    public static volatile SingularAttribute<BareMetal2BondingNicRefVO, String> instanceUuid;
    public static volatile SingularAttribute<BareMetal2BondingNicRefVO, String> bondingUuid;
    public static volatile SingularAttribute<BareMetal2BondingNicRefVO, String> provisionNicUuid;
    public static volatile SingularAttribute<BareMetal2BondingNicRefVO, Timestamp> createDate;
    public static volatile SingularAttribute<BareMetal2BondingNicRefVO, Timestamp> lastOpDate;
}
