/*
 * Extends the chassis inventory with the four BMC fields. The parent constructor reads the common
 * chassis fields, and this class reads the IPMI ones from BareMetal2IpmiChassisVO. The @Inventory
 * annotation maps the class to that VO, names valueOf1 as its collection converter, and registers
 * it as the IPMI-typed child of BareMetal2ChassisInventory.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisConstant;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.search.Inventory;
import org.fenlario.header.search.Parent;

/**
 * Chassis inventory of type IPMI, with the BMC address and credentials.
 */
@PythonClassInventory
@Inventory(mappingVOClass = BareMetal2IpmiChassisVO.class, collectionValueOfMethod = "valueOf1",
        parent = @Parent(inventoryClass = BareMetal2ChassisInventory.class, type = BareMetal2ChassisConstant.IPMI_CHASSIS_TYPE))
public class BareMetal2IpmiChassisInventory extends BareMetal2ChassisInventory {
    private String ipmiAddress;
    private Integer ipmiPort;
    private String ipmiUsername;
    private String ipmiPassword;

    public BareMetal2IpmiChassisInventory() {
    }

    /**
     * super(vo) runs first, so the inherited chassis fields are set before the four IPMI fields
     * are read.
     */
    public BareMetal2IpmiChassisInventory(BareMetal2IpmiChassisVO vo) {
        super(vo);
        this.ipmiAddress = vo.getIpmiAddress();
        this.ipmiPort = vo.getIpmiPort();
        this.ipmiUsername = vo.getIpmiUsername();
        this.ipmiPassword = vo.getIpmiPassword();
    }

    /**
     * Returns the IPMI subtype, so callers reach the BMC getters without a cast.
     */
    public static BareMetal2IpmiChassisInventory valueOf(BareMetal2IpmiChassisVO vo) {
        return new BareMetal2IpmiChassisInventory(vo);
    }

    // Named apart from the inherited valueOf(Collection), whose return type differs.
    public static List<BareMetal2IpmiChassisInventory> valueOf1(Collection<BareMetal2IpmiChassisVO> vos) {
        // Keeps the collection's iteration order, and an empty collection gives an empty list. The
        // parameter has no wildcard, so a collection declared with a subclass element type does
        // not match it.
        List<BareMetal2IpmiChassisInventory> invs = new ArrayList<>();
        for (BareMetal2IpmiChassisVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    public String getIpmiAddress() {
        return ipmiAddress;
    }

    public void setIpmiAddress(String ipmiAddress) {
        this.ipmiAddress = ipmiAddress;
    }

    public Integer getIpmiPort() {
        return ipmiPort;
    }

    public void setIpmiPort(Integer ipmiPort) {
        this.ipmiPort = ipmiPort;
    }

    public String getIpmiUsername() {
        return ipmiUsername;
    }

    public void setIpmiUsername(String ipmiUsername) {
        this.ipmiUsername = ipmiUsername;
    }

    public String getIpmiPassword() {
        return ipmiPassword;
    }

    public void setIpmiPassword(String ipmiPassword) {
        this.ipmiPassword = ipmiPassword;
    }
}
