// Stand-in for the host server's metamodel of QuotaVO, filled by the JPA provider.
package org.fenlario.header.identity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(QuotaVO.class)
public class QuotaVO_ {
    public static volatile SingularAttribute<QuotaVO, String> identityUuid;
    public static volatile SingularAttribute<QuotaVO, String> name;
    public static volatile SingularAttribute<QuotaVO, Long> value;
}
