// Stand-in for the host server's VM nic entity.
package org.fenlario.header.vm;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrePersist;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;

@Entity
@Table
public class VmNicVO extends ResourceVO {
    @Column
    private String vmInstanceUuid;
    @Column
    private String l3NetworkUuid;
    @Column
    private String mac;
    @Column
    private String ip;
    @Column
    private String netmask;
    @Column
    private String gateway;
    @Column
    private String driverType;
    @Column
    private Integer deviceId;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    @PrePersist
    private void prePersist() {
        createDate = lastOpDate = new Timestamp(System.currentTimeMillis());
    }

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }

    public String getL3NetworkUuid() {
        return l3NetworkUuid;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public String getDriverType() {
        return driverType;
    }

    public Integer getDeviceId() {
        return deviceId;
    }
}
