/*
 * JPA static metamodel for the gateway-to-cluster reference entity; the persistence provider fills
 * these attributes, and queries such as those in the API interceptor use gatewayUuid and
 * clusterUuid to filter and select reference rows.
 */
package org.fenlario.baremetal2.gateway;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BareMetal2GatewayClusterRefVO.class)
public class BareMetal2GatewayClusterRefVO_ {
    public static volatile SingularAttribute<BareMetal2GatewayClusterRefVO, Long> id;
    public static volatile SingularAttribute<BareMetal2GatewayClusterRefVO, String> clusterUuid;
    public static volatile SingularAttribute<BareMetal2GatewayClusterRefVO, String> gatewayUuid;
    public static volatile SingularAttribute<BareMetal2GatewayClusterRefVO, Timestamp> createDate;
    public static volatile SingularAttribute<BareMetal2GatewayClusterRefVO, Timestamp> lastOpDate;
}
