// Stand-in for the host server's metamodel of LongJobVO, filled by the JPA provider.
package org.fenlario.header.longjob;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(LongJobVO.class)
public class LongJobVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<LongJobVO, String> jobName;
    public static volatile SingularAttribute<LongJobVO, LongJobState> state;
}
