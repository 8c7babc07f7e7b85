// Stand-in for the host server's cluster metamodel; Hibernate fills the attributes.
package org.fenlario.header.cluster;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(ClusterAO.class)
public class ClusterAO_ extends ResourceVO_ {
    public static volatile SingularAttribute<ClusterAO, String> name;
    public static volatile SingularAttribute<ClusterAO, String> description;
    public static volatile SingularAttribute<ClusterAO, ClusterState> state;
    public static volatile SingularAttribute<ClusterAO, String> hypervisorType;
    public static volatile SingularAttribute<ClusterAO, String> zoneUuid;
    public static volatile SingularAttribute<ClusterAO, String> type;
    public static volatile SingularAttribute<ClusterAO, String> architecture;
    public static volatile SingularAttribute<ClusterAO, Timestamp> createDate;
    public static volatile SingularAttribute<ClusterAO, Timestamp> lastOpDate;
}
