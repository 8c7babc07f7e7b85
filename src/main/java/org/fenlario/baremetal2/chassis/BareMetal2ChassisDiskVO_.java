/*
 * Provides the JPA static metamodel for the chassis disk entity. The provider fills these typed
 * attribute handles, which criteria-style queries use in place of string column names, as in the
 * chassisUuid filter in the cascade extension.
 */
package org.fenlario.baremetal2.chassis;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(BareMetal2ChassisDiskVO.class)
public class BareMetal2ChassisDiskVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<BareMetal2ChassisDiskVO, String> chassisUuid;
    public static volatile SingularAttribute<BareMetal2ChassisDiskVO, Long> diskSize;
    public static volatile SingularAttribute<BareMetal2ChassisDiskVO, String> type;
    public static volatile SingularAttribute<BareMetal2ChassisDiskVO, Timestamp> createDate;
    public static volatile SingularAttribute<BareMetal2ChassisDiskVO, Timestamp> lastOpDate;
}
