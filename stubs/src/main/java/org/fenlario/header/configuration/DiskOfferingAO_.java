// Stand-in for the host server's disk offering metamodel, filled by the JPA provider.
package org.fenlario.header.configuration;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(DiskOfferingAO.class)
public class DiskOfferingAO_ extends ResourceVO_ {
    public static volatile SingularAttribute<DiskOfferingAO, String> name;
    public static volatile SingularAttribute<DiskOfferingAO, Long> diskSize;
    public static volatile SingularAttribute<DiskOfferingAO, DiskOfferingState> state;
}
