// Stand-in for the host server's VLAN L2 network metamodel; Hibernate fills the attributes.
package org.fenlario.header.network.l2;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(L2VlanNetworkVO.class)
public class L2VlanNetworkVO_ extends L2NetworkAO_ {
    public static volatile SingularAttribute<L2VlanNetworkVO, Integer> vlan;
}
