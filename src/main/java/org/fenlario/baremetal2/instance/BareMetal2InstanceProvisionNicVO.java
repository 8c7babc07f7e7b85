/*
 * Maps one provision nic row with JPA: the instance's provision network address, the bonding it is
 * attached to, and two timestamps. The EntityGraph names the instance (uuid to uuid) and the
 * provision network as parents. networkUuid carries a foreign key that deletes this row when its
 * network row is deleted. BareMetal2InstanceProvisionNicInventory is built from this row.
 */
package org.fenlario.baremetal2.instance;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkVO;
import org.fenlario.header.vo.EntityGraph;
import org.fenlario.header.vo.ForeignKey;

/**
 * The provision nic of a bare-metal instance: the chassis's provision nic MAC and the address it
 * got on the provision network. The row's uuid is the instance's uuid, so an instance has at most
 * one; it is not a resource of its own.
 */
@Table
@Entity
@EntityGraph(parents = {
        @EntityGraph.Neighbour(type = BareMetal2InstanceVO.class, myField = "uuid", targetField = "uuid"),
        @EntityGraph.Neighbour(type = BareMetal2ProvisionNetworkVO.class, myField = "networkUuid", targetField = "uuid")
})
public class BareMetal2InstanceProvisionNicVO {
    // Primary key, and also the instance's uuid, matched through the EntityGraph neighbour.
    @Id
    @Column
    private String uuid;

    @Column
    @ForeignKey(parentEntityClass = BareMetal2ProvisionNetworkVO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String networkUuid;

    @Column
    private String mac;

    @Column
    private String ip;

    @Column
    private String netmask;

    @Column
    private String gateway;

    @Column
    private String metadata;

    /**
     * Set when the nic is attached to a bonding: the instance, the bonding's chassis and the
     * bonding.
     */
    @Column
    private String instanceUuid;

    // Has a setter but no getter in this class, as does bondingUuid.
    @Column
    private String chassisUuid;

    @Column
    private String bondingUuid;

    @Column
    private Timestamp createDate;

    @Column
    private Timestamp lastOpDate;

    // Runs before each JPA update and overwrites lastOpDate with null, so a value given through
    // setLastOpDate is not what the update writes. For example, setting it to a time and then
    // merging the row writes null.
    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNetworkUuid() {
        return networkUuid;
    }

    public void setNetworkUuid(String networkUuid) {
        this.networkUuid = networkUuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getInstanceUuid() {
        return instanceUuid;
    }

    public void setInstanceUuid(String instanceUuid) {
        this.instanceUuid = instanceUuid;
    }

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    public void setBondingUuid(String bondingUuid) {
        this.bondingUuid = bondingUuid;
    }

    // Unlike lastOpDate, createDate is not touched by preUpdate.
    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }
}
