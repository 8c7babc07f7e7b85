// Stand-in for the host server's primary storage metamodel, filled by the JPA provider.
package org.fenlario.header.storage.primary;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(PrimaryStorageAO.class)
public class PrimaryStorageAO_ extends ResourceVO_ {
    public static volatile SingularAttribute<PrimaryStorageAO, String> name;
    public static volatile SingularAttribute<PrimaryStorageAO, String> url;
    public static volatile SingularAttribute<PrimaryStorageAO, String> type;
    public static volatile SingularAttribute<PrimaryStorageAO, String> zoneUuid;
}
