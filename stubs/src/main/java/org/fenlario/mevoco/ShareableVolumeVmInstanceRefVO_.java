// Stand-in for the host server's metamodel of ShareableVolumeVmInstanceRefVO, filled by the JPA provider.
package org.fenlario.mevoco;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ShareableVolumeVmInstanceRefVO.class)
public class ShareableVolumeVmInstanceRefVO_ {
    public static volatile SingularAttribute<ShareableVolumeVmInstanceRefVO, String> volumeUuid;
    public static volatile SingularAttribute<ShareableVolumeVmInstanceRefVO, String> vmInstanceUuid;
    public static volatile SingularAttribute<ShareableVolumeVmInstanceRefVO, Integer> deviceId;
}
