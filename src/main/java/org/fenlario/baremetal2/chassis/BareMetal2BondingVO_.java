/*
 * Static metamodel for BareMetal2BondingVO. Each field is a typed attribute that query builders
 * can pass instead of a column name written as a string. The fields are null until the JPA
 * provider fills them, so they can only be used after persistence starts.
 */
package org.fenlario.baremetal2.chassis;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

/**
 * Typed attribute handles for queries on bondings; the JPA provider fills them at startup.
 */
@StaticMetamodel(BareMetal2BondingVO.class)
public class BareMetal2BondingVO_ extends ResourceVO_ {
    /**
     * volatile makes the value the provider sets at startup visible to every thread that later
     * builds queries with it.
     */
    public static volatile SingularAttribute<BareMetal2BondingVO, String> chassisUuid;
    public static volatile SingularAttribute<BareMetal2BondingVO, String> name;
    public static volatile SingularAttribute<BareMetal2BondingVO, Integer> mode;
    public static volatile SingularAttribute<BareMetal2BondingVO, String> slaves;
    public static volatile SingularAttribute<BareMetal2BondingVO, String> opts;
    public static volatile SingularAttribute<BareMetal2BondingVO, Timestamp> createDate;
    public static volatile SingularAttribute<BareMetal2BondingVO, Timestamp> lastOpDate;
}
