// Stand-in for the host server's metamodel of ExternalPrimaryStorageVO, filled by the JPA provider.
package org.fenlario.header.storage.addon.primary;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.storage.primary.PrimaryStorageAO_;

@StaticMetamodel(ExternalPrimaryStorageVO.class)
public class ExternalPrimaryStorageVO_ extends PrimaryStorageAO_ {
    public static volatile SingularAttribute<ExternalPrimaryStorageVO, String> identity;
    public static volatile SingularAttribute<ExternalPrimaryStorageVO, String> config;
}
