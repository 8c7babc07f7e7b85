/*
 * JPA static metamodel for BareMetal2ProvisionNetworkVO, adding its own columns to the attributes
 * inherited from ResourceVO_. The JPA provider fills these static fields when the persistence unit
 * starts, and typed queries such as Q.New(...).eq(...) use them to name columns without string
 * literals. They stay null until then, so queries must not run before initialization.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(BareMetal2ProvisionNetworkVO.class)
public class BareMetal2ProvisionNetworkVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkVO, String> name;
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkVO, String> description;
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkVO, String> zoneUuid;
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkVO, String> dhcpInterface;
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkVO, String> dhcpRangeStartIp;
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkVO, String> dhcpRangeEndIp;
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkVO, String> dhcpRangeNetmask;
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkVO, String> dhcpRangeGateway;
    /**
     * Holds the CIDR string the manager derives from the start IP and netmask when creating a
     * network.
     */
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkVO, String> dhcpRangeNetworkCidr;
    /**
     * Typed to the state enum, so queries on this attribute compare with
     * BareMetal2ProvisionNetworkState values.
     */
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkVO, BareMetal2ProvisionNetworkState> state;
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkVO, Timestamp> createDate;
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkVO, Timestamp> lastOpDate;
}
