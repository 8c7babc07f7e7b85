/*
 * JPA static metamodel for BareMetal2ProvisionNetworkClusterRefVO, a row linking one cluster uuid
 * to one network uuid with timestamps; criteria queries use these attributes to name columns with
 * type checking.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BareMetal2ProvisionNetworkClusterRefVO.class)
public class BareMetal2ProvisionNetworkClusterRefVO_ {
    /**
     * Like the other attributes, this stays null until the persistence provider fills it at
     * startup; volatile makes that assignment visible across threads.
     */
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkClusterRefVO, Long> id;
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkClusterRefVO, String> clusterUuid;
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkClusterRefVO, String> networkUuid;
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkClusterRefVO, Timestamp> createDate;
    public static volatile SingularAttribute<BareMetal2ProvisionNetworkClusterRefVO, Timestamp> lastOpDate;
}
