/*
 * A JPA entity row for a bare metal 2 instance, joined to the inherited VmInstanceVO row through
 * the shared uuid. It records the current and last chassis and gateway, the chassis offering, the
 * gateway allocator strategy, the provision type, the status, and agent version facts. The
 * EntityGraph links zone, chassis and gateway as parents and the offering as a friend, each from
 * the named field to the neighbour's uuid. Setting the current or last gateway also writes the
 * inherited host field, so the generic VM host columns follow the gateway.
 */
package org.fenlario.baremetal2.instance;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.header.tag.AutoDeleteTag;
import org.fenlario.header.vm.VmInstanceEO;
import org.fenlario.header.vm.VmInstanceVO;
import org.fenlario.header.vo.EO;
import org.fenlario.header.vo.EntityGraph;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.vo.NoView;
import org.fenlario.header.zone.ZoneVO;

@Table
@Entity
@AutoDeleteTag
@EO(EOClazz = VmInstanceEO.class, needView = false)
@PrimaryKeyJoinColumn(name = "uuid", referencedColumnName = "uuid")
@EntityGraph(
        parents = {
                @EntityGraph.Neighbour(type = ZoneVO.class, myField = "zoneUuid",targetField = "uuid"),
                @EntityGraph.Neighbour(type = BareMetal2ChassisVO.class, myField = "chassisUuid",targetField = "uuid"),
                @EntityGraph.Neighbour(type = BareMetal2GatewayVO.class, myField = "gatewayUuid",targetField = "uuid")
        },
        friends = {
                @EntityGraph.Neighbour(type = BareMetal2ChassisOfferingVO.class, myField = "chassisOfferingUuid",targetField = "uuid")
        }
)
public class BareMetal2InstanceVO extends VmInstanceVO {
    // Declared as a foreign key to the chassis with SET_NULL on delete, so deleting the chassis
    // clears this column and leaves the instance row in place.
    @Column
    @ForeignKey(parentEntityClass = BareMetal2ChassisVO.class, onDeleteAction = ForeignKey.ReferenceOption.SET_NULL)
    private String chassisUuid;

    // Has its own foreign key with the same SET_NULL rule, so the current and last chassis columns
    // are cleared independently when their chassis is deleted.
    @Column
    @ForeignKey(parentEntityClass = BareMetal2ChassisVO.class, onDeleteAction = ForeignKey.ReferenceOption.SET_NULL)
    private String lastChassisUuid;

    @Column
    @ForeignKey(parentEntityClass = BareMetal2GatewayVO.class, onDeleteAction = ForeignKey.ReferenceOption.SET_NULL)
    private String gatewayUuid;

    @Column
    @ForeignKey(parentEntityClass = BareMetal2GatewayVO.class, onDeleteAction = ForeignKey.ReferenceOption.SET_NULL)
    private String lastGatewayUuid;

    @Column
    @ForeignKey(parentEntityClass = BareMetal2ChassisOfferingVO.class, onDeleteAction = ForeignKey.ReferenceOption.SET_NULL)
    private String chassisOfferingUuid;

    @Column
    private String gatewayAllocatorStrategy;

    @Column
    @Enumerated(EnumType.STRING)
    private BareMetal2ProvisionType provisionType;

    // Stored by constant name, and null until it is set. The values are BareMetal2InstanceStatus
    // constants.
    @Column
    @Enumerated(EnumType.STRING)
    private BareMetal2InstanceStatus status;

    @Column
    private String agentVersion;

    // A primitive, so it is false on a new object and never null. The accessor pair
    // isLatestAgent/setLatestAgent wraps it.
    @Column
    private boolean isLatestAgent;

    // Fetched eagerly and joined on this row's uuid column, so every load of an instance also
    // loads its provision NIC row in the same fetch.
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "uuid")
    @NoView
    private BareMetal2InstanceProvisionNicVO provisionNic;

    // JPA needs this no-argument constructor to build entities when it loads rows.
    public BareMetal2InstanceVO() {
    }

    // super(other) copies the inherited fields first. The fields below are then assigned directly
    // rather than through the setters, so the inherited host fields come from the parent copy and
    // are not written again from gatewayUuid. provisionNic is copied as a reference, so both
    // objects point to the same NIC object.
    public BareMetal2InstanceVO(BareMetal2InstanceVO other) {
        super(other);
        this.chassisUuid = other.getChassisUuid();
        this.lastChassisUuid = other.getLastChassisUuid();
        this.gatewayUuid = other.getGatewayUuid();
        this.lastGatewayUuid = other.getLastGatewayUuid();
        this.chassisOfferingUuid = other.getChassisOfferingUuid();
        this.gatewayAllocatorStrategy = other.getGatewayAllocatorStrategy();
        this.provisionType = other.getProvisionType();
        this.status = other.getStatus();
        this.provisionNic = other.getProvisionNic();
        this.agentVersion = other.getAgentVersion();
        this.isLatestAgent = other.isLatestAgent();
    }

    public String getAgentVersion() {
        return agentVersion;
    }

    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

    public boolean isLatestAgent() {
        return isLatestAgent;
    }

    public void setLatestAgent(boolean latestAgent) {
        isLatestAgent = latestAgent;
    }

    public BareMetal2ProvisionType getProvisionType() {
        return provisionType;
    }

    public void setProvisionType(BareMetal2ProvisionType provisionType) {
        this.provisionType = provisionType;
    }

    public String getChassisUuid() {
        return chassisUuid;
    }

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    public String getLastChassisUuid() {
        return lastChassisUuid;
    }

    public void setLastChassisUuid(String lastChassisUuid) {
        this.lastChassisUuid = lastChassisUuid;
    }

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        // Passes the same value to setHostUuid, so the inherited host field follows the gateway,
        // including when the value is null.
        super.setHostUuid(gatewayUuid);
        this.gatewayUuid = gatewayUuid;
    }

    public String getLastGatewayUuid() {
        return lastGatewayUuid;
    }

    public void setLastGatewayUuid(String lastGatewayUuid) {
        // Same pairing as setGatewayUuid: the last gateway is also written into the inherited
        // last-host field.
        super.setLastHostUuid(lastGatewayUuid);
        this.lastGatewayUuid = lastGatewayUuid;
    }

    public String getChassisOfferingUuid() {
        return chassisOfferingUuid;
    }

    public void setChassisOfferingUuid(String chassisOfferingUuid) {
        this.chassisOfferingUuid = chassisOfferingUuid;
    }

    public String getGatewayAllocatorStrategy() {
        return gatewayAllocatorStrategy;
    }

    public void setGatewayAllocatorStrategy(String gatewayAllocatorStrategy) {
        this.gatewayAllocatorStrategy = gatewayAllocatorStrategy;
    }

    public BareMetal2InstanceStatus getStatus() {
        return status;
    }

    public void setStatus(BareMetal2InstanceStatus status) {
        this.status = status;
    }

    public BareMetal2InstanceProvisionNicVO getProvisionNic() {
        return provisionNic;
    }

    public void setProvisionNic(BareMetal2InstanceProvisionNicVO provisionNic) {
        this.provisionNic = provisionNic;
    }
}
