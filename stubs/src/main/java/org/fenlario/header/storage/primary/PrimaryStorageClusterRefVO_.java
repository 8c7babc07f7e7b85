// Stand-in for the host server's metamodel of PrimaryStorageClusterRefVO, filled by the JPA provider.
package org.fenlario.header.storage.primary;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PrimaryStorageClusterRefVO.class)
public class PrimaryStorageClusterRefVO_ {
    public static volatile SingularAttribute<PrimaryStorageClusterRefVO, String> primaryStorageUuid;
    public static volatile SingularAttribute<PrimaryStorageClusterRefVO, String> clusterUuid;
}
