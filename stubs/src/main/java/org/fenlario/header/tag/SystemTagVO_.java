// Stand-in for the host server's metamodel of the tag table, filled by Hibernate.
package org.fenlario.header.tag;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SystemTagVO.class)
public class SystemTagVO_ {
    public static volatile SingularAttribute<SystemTagVO, String> uuid;
    public static volatile SingularAttribute<SystemTagVO, String> resourceUuid;
    public static volatile SingularAttribute<SystemTagVO, String> resourceType;
    public static volatile SingularAttribute<SystemTagVO, String> tag;
    public static volatile SingularAttribute<SystemTagVO, String> type;
    public static volatile SingularAttribute<SystemTagVO, Boolean> inherent;
    public static volatile SingularAttribute<SystemTagVO, Timestamp> createDate;
    public static volatile SingularAttribute<SystemTagVO, Timestamp> lastOpDate;
}
