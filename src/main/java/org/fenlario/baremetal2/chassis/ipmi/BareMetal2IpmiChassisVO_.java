/*
 * JPA static metamodel for the IPMI chassis entity. It adds typed attribute handles for the IPMI
 * address, port, username and password to those inherited from the base chassis metamodel.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO_;

@StaticMetamodel(BareMetal2IpmiChassisVO.class)
public class BareMetal2IpmiChassisVO_ extends BareMetal2ChassisVO_ {
    public static volatile SingularAttribute<BareMetal2ChassisVO, String> ipmiAddress;
    public static volatile SingularAttribute<BareMetal2ChassisVO, Integer> ipmiPort;
    public static volatile SingularAttribute<BareMetal2ChassisVO, String> ipmiUsername;
    public static volatile SingularAttribute<BareMetal2ChassisVO, String> ipmiPassword;
}
