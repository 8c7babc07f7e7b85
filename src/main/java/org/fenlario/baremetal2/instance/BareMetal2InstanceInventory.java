/*
 * Read model of a bare metal instance that extends the VM inventory with chassis, gateway,
 * offering, status, provisioning and agent fields. The VO constructor copies these fields from a
 * BareMetal2InstanceVO, and valueOf and valueOf1 wrap single rows and collections. The annotations
 * let queries treat it as the baremetal2 child of VmInstanceInventory and expand the chassis,
 * gateway and chassis offering by their uuids.
 */
package org.fenlario.baremetal2.instance;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingInventory;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayInventory;
import org.fenlario.core.Platform;
import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.query.ExpandedQueries;
import org.fenlario.header.query.ExpandedQuery;
import org.fenlario.header.search.Inventory;
import org.fenlario.header.search.Parent;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.utils.data.SizeUnit;

@PythonClassInventory
@Inventory(mappingVOClass = BareMetal2InstanceVO.class, collectionValueOfMethod = "valueOf1", parent = @Parent(inventoryClass = VmInstanceInventory.class, type = BareMetal2InstanceConstant.BM2_INSTANCE_TYPE))
@ExpandedQueries({
        // Each expanded query joins the named inventory by matching this inventory's foreign key
        // field, such as chassisUuid, to the uuid of the other inventory.
        @ExpandedQuery(expandedField = "chassis", inventoryClass = BareMetal2ChassisInventory.class, foreignKey = "chassisUuid", expandedInventoryKey = "uuid"),
        @ExpandedQuery(expandedField = "gateway", inventoryClass = BareMetal2GatewayInventory.class, foreignKey = "gatewayUuid", expandedInventoryKey = "uuid"),
        @ExpandedQuery(expandedField = "chassisOffering", inventoryClass = BareMetal2ChassisOfferingInventory.class, foreignKey = "chassisOfferingUuid", expandedInventoryKey = "uuid"),

})
public class BareMetal2InstanceInventory extends VmInstanceInventory {
    private String chassisUuid;
    private String lastChassisUuid;
    private String gatewayUuid;
    private String lastGatewayUuid;
    private String chassisOfferingUuid;
    private String gatewayAllocatorStrategy;
    // Status and provision type are kept as strings made by calling toString on the VO's values;
    // the example sets BareMetal2InstanceStatus.Connected this way.
    private String status;
    private String provisionType;
    private String agentVersion;
    private boolean isLatestAgent;
    // Null when the VO has no provision NIC; otherwise an inventory converted from it.
    private BareMetal2InstanceProvisionNicInventory provisionNic;


    // Leaves every field unset; __example__ uses this constructor and then fills the fields
    // through setters.
    public BareMetal2InstanceInventory() {
    }

    public BareMetal2InstanceInventory(BareMetal2InstanceVO vo) {
        // The parent constructor fills the common VM fields before the bare metal fields are
        // copied.
        super(vo);
        this.chassisUuid = vo.getChassisUuid();
        this.lastChassisUuid = vo.getLastChassisUuid();
        this.gatewayUuid = vo.getGatewayUuid();
        this.lastGatewayUuid = vo.getLastGatewayUuid();
        this.chassisOfferingUuid = vo.getChassisOfferingUuid();
        this.gatewayAllocatorStrategy = vo.getGatewayAllocatorStrategy();
        // Status and provision type are dereferenced without a null check, so the VO must carry
        // both; only the provision NIC is guarded.
        this.status = vo.getStatus().toString();
        this.provisionNic = vo.getProvisionNic() == null ? null : BareMetal2InstanceProvisionNicInventory.valueOf(vo.getProvisionNic());
        this.provisionType = vo.getProvisionType().toString();
        this.agentVersion = vo.getAgentVersion();
        this.isLatestAgent = vo.isLatestAgent();
    }

    public static BareMetal2InstanceInventory valueOf(BareMetal2InstanceVO vo) {
        return new BareMetal2InstanceInventory(vo);
    }

    // The Inventory annotation names this method as its collectionValueOfMethod, so a rename must
    // be matched there. It converts each VO in iteration order, and an empty collection yields an
    // empty list.
    public static List<BareMetal2InstanceInventory> valueOf1(Collection<BareMetal2InstanceVO> vos) {
        List<BareMetal2InstanceInventory> invs = new ArrayList<BareMetal2InstanceInventory>();
        for (BareMetal2InstanceVO vo : vos) {
            invs.add(BareMetal2InstanceInventory.valueOf(vo));
        }
        return invs;
    }

    // Every uuid comes from a fresh Platform.getUuid call, so each call gives different ids; only
    // the timestamps are fixed, and the provision NIC stays null.
    public static BareMetal2InstanceInventory __example__() {
        BareMetal2InstanceInventory inv = new BareMetal2InstanceInventory();
        inv.setUuid(Platform.getUuid());
        inv.setName("BM-1");
        inv.setDescription("This is a BareMetal2 Instance.");
        inv.setZoneUuid(Platform.getUuid());
        inv.setClusterUuid(Platform.getUuid());
        inv.setChassisUuid(Platform.getUuid());
        inv.setLastChassisUuid(Platform.getUuid());
        inv.setGatewayUuid(Platform.getUuid());
        inv.setLastGatewayUuid(Platform.getUuid());
        inv.setPlatform("Linux");
        inv.setImageUuid(Platform.getUuid());
        inv.setRootVolumeUuid(Platform.getUuid());
        inv.setCpuNum(8);
        // Memory size is stored in bytes, converted from 8 gigabytes by SizeUnit.
        inv.setMemorySize(SizeUnit.GIGABYTE.toByte(8));
        inv.setChassisOfferingUuid(Platform.getUuid());
        inv.setState(VmInstanceState.Running.toString());
        inv.setStatus(BareMetal2InstanceStatus.Connected.toString());
        inv.setType(BareMetal2InstanceConstant.BM2_INSTANCE_TYPE);
        inv.setProvisionType(BareMetal2ProvisionType.Remote.toString());
        inv.setLatestAgent(true);
        inv.setAgentVersion(BareMetal2InstanceConstant.LATEST_AGENT_VERSION);
        inv.setCreateDate(new Timestamp(1510669257141L));
        inv.setLastOpDate(new Timestamp(1510669257141L));
        return inv;
    }

    public String getAgentVersion() {
        return agentVersion;
    }

    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

    // The getter is isLatestAgent and the setter is setLatestAgent, so the bean property is
    // latestAgent even though the field is named isLatestAgent.
    public boolean isLatestAgent() {
        return isLatestAgent;
    }

    public void setLatestAgent(boolean latestAgent) {
        isLatestAgent = latestAgent;
    }

    public String getProvisionType() {
        return provisionType;
    }

    public void setProvisionType(String provisionType) {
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
        this.gatewayUuid = gatewayUuid;
    }

    public String getLastGatewayUuid() {
        return lastGatewayUuid;
    }

    public void setLastGatewayUuid(String lastGatewayUuid) {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BareMetal2InstanceProvisionNicInventory getProvisionNic() {
        return provisionNic;
    }

    public void setProvisionNic(BareMetal2InstanceProvisionNicInventory provisionNic) {
        this.provisionNic = provisionNic;
    }
}
