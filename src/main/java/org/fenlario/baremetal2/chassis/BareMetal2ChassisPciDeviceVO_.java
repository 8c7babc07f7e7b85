/*
 * JPA static metamodel for BareMetal2ChassisPciDeviceVO, exposing one typed attribute per column
 * for criteria-style queries. Each field is static and volatile and stays null until the
 * persistence provider initializes the metamodel, so reading one earlier yields null.
 */
package org.fenlario.baremetal2.chassis;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(BareMetal2ChassisPciDeviceVO.class)
public class BareMetal2ChassisPciDeviceVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<BareMetal2ChassisPciDeviceVO, String> chassisUuid;
    public static volatile SingularAttribute<BareMetal2ChassisPciDeviceVO, String> description;
    public static volatile SingularAttribute<BareMetal2ChassisPciDeviceVO, String> type;
    public static volatile SingularAttribute<BareMetal2ChassisPciDeviceVO, String> pciDeviceAddress;
    /**
     * Hardware identifiers such as vendorId, deviceId and the sub-identifiers are typed as String,
     * so queries compare them as text.
     */
    public static volatile SingularAttribute<BareMetal2ChassisPciDeviceVO, String> vendorId;
    public static volatile SingularAttribute<BareMetal2ChassisPciDeviceVO, String> deviceId;
    public static volatile SingularAttribute<BareMetal2ChassisPciDeviceVO, String> subvendorId;
    public static volatile SingularAttribute<BareMetal2ChassisPciDeviceVO, String> subdeviceId;
    public static volatile SingularAttribute<BareMetal2ChassisPciDeviceVO, String> iommuGroup;
    public static volatile SingularAttribute<BareMetal2ChassisPciDeviceVO, String> name;
    public static volatile SingularAttribute<BareMetal2ChassisPciDeviceVO, String> vendor;
    public static volatile SingularAttribute<BareMetal2ChassisPciDeviceVO, String> device;
    /**
     * The two Timestamp attributes mirror createDate and lastOpDate on the NIC metamodel.
     */
    public static volatile SingularAttribute<BareMetal2ChassisPciDeviceVO, Timestamp> createDate;
    public static volatile SingularAttribute<BareMetal2ChassisPciDeviceVO, Timestamp> lastOpDate;
}
