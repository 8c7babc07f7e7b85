/*
 * JPA static metamodel for the provision NIC VO, giving type-checked attribute handles for
 * criteria queries. The JPA provider fills these static fields at runtime, so each name must match
 * a mapped field of BareMetal2GatewayProvisionNicVO. The class also extends ResourceVO_, which
 * supplies the shared resource attributes.
 */
package org.fenlario.baremetal2.gateway;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(BareMetal2GatewayProvisionNicVO.class)
public class BareMetal2GatewayProvisionNicVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<BareMetal2GatewayProvisionNicVO, String> uuid;
    public static volatile SingularAttribute<BareMetal2GatewayProvisionNicVO, String> networkUuid;
    public static volatile SingularAttribute<BareMetal2GatewayProvisionNicVO, String> interfaceName;
    public static volatile SingularAttribute<BareMetal2GatewayProvisionNicVO, String> ip;
    public static volatile SingularAttribute<BareMetal2GatewayProvisionNicVO, String> netmask;
    public static volatile SingularAttribute<BareMetal2GatewayProvisionNicVO, String> gateway;
    /**
     * Every attribute here, down to the timestamps, is declared with String or Timestamp as its
     * type.
     */
    public static volatile SingularAttribute<BareMetal2GatewayProvisionNicVO, String> metadata;
    public static volatile SingularAttribute<BareMetal2GatewayProvisionNicVO, Timestamp> createDate;
    public static volatile SingularAttribute<BareMetal2GatewayProvisionNicVO, Timestamp> lastOpDate;
}
