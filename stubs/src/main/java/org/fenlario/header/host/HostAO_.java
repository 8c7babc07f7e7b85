// Stand-in for the host server's host metamodel; Hibernate fills the attributes.
package org.fenlario.header.host;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(HostAO.class)
public class HostAO_ extends ResourceVO_ {
    public static volatile SingularAttribute<HostAO, String> zoneUuid;
    public static volatile SingularAttribute<HostAO, String> name;
    public static volatile SingularAttribute<HostAO, String> clusterUuid;
    public static volatile SingularAttribute<HostAO, String> description;
    public static volatile SingularAttribute<HostAO, String> managementIp;
    public static volatile SingularAttribute<HostAO, String> hypervisorType;
    public static volatile SingularAttribute<HostAO, String> architecture;
    public static volatile SingularAttribute<HostAO, HostState> state;
    public static volatile SingularAttribute<HostAO, HostStatus> status;
    public static volatile SingularAttribute<HostAO, Timestamp> createDate;
    public static volatile SingularAttribute<HostAO, Timestamp> lastOpDate;
}
