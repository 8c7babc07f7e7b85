// Stand-in for the host server's zone metamodel; Hibernate fills the attributes.
package org.fenlario.header.zone;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(ZoneAO.class)
public class ZoneAO_ extends ResourceVO_ {
    public static volatile SingularAttribute<ZoneAO, String> name;
    public static volatile SingularAttribute<ZoneAO, String> description;
    public static volatile SingularAttribute<ZoneAO, ZoneState> state;
    public static volatile SingularAttribute<ZoneAO, Timestamp> createDate;
    public static volatile SingularAttribute<ZoneAO, Timestamp> lastOpDate;
}
