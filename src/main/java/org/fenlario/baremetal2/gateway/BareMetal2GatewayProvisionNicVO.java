/*
 * Persists a gateway's nic on a provision network: the network uuid, the interface name, the ip,
 * netmask, gateway and metadata strings, and timestamps. The primary key is assigned, not
 * generated, and must be set to the gateway's uuid before persisting. The EntityGraph lists both
 * the gateway and the provision network as parents. Only networkUuid carries a database foreign
 * key with cascade, so deleting the network deletes this row.
 */
package org.fenlario.baremetal2.gateway;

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
 * The gateway's nic on a provision network. The row's uuid is the gateway's own uuid, so a
 * gateway has at most one; it is not a resource of its own.
 */
@Table
@Entity
@EntityGraph(parents = {
        @EntityGraph.Neighbour(type = BareMetal2GatewayVO.class, myField = "uuid", targetField = "uuid"),
        @EntityGraph.Neighbour(type = BareMetal2ProvisionNetworkVO.class, myField = "networkUuid", targetField = "uuid")
})
public class BareMetal2GatewayProvisionNicVO {
    // There is no @GeneratedValue, so the caller supplies the key, and a second row for the same
    // gateway collides on it.
    @Id
    @Column
    private String uuid;

    @Column
    @ForeignKey(parentEntityClass = BareMetal2ProvisionNetworkVO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String networkUuid;

    @Column
    private String interfaceName;

    @Column
    private String ip;

    @Column
    private String netmask;

    @Column
    private String gateway;

    @Column
    private String metadata;

    @Column
    private Timestamp createDate;

    @Column
    private Timestamp lastOpDate;

    // Any lastOpDate set before an update is replaced with null, and that null is what the update
    // writes.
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

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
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
