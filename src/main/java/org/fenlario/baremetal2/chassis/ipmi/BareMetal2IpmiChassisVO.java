package org.fenlario.baremetal2.chassis.ipmi;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;

/**
 * A chassis driven over IPMI: the chassis columns plus the BMC address and credentials, in a
 * joined table keyed by the chassis uuid.
 */
@Table
@Entity
@PrimaryKeyJoinColumn(name = "uuid", referencedColumnName = "uuid")
public class BareMetal2IpmiChassisVO extends BareMetal2ChassisVO {
    @Column
    private String ipmiAddress;

    @Column
    private Integer ipmiPort;

    @Column
    private String ipmiUsername;

    @Column
    private String ipmiPassword;

    public BareMetal2IpmiChassisVO() {
    }

    /**
     * Takes the chassis columns of vo (see BareMetal2ChassisAO's copy); the IPMI columns start
     * empty. The VoAspect hook runs in BareMetal2ChassisVO's constructors.
     */
    public BareMetal2IpmiChassisVO(BareMetal2ChassisVO vo) {
        super(vo);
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
