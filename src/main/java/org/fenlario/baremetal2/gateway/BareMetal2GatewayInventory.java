/*
 * API and query view of a baremetal2 gateway, extending the KVM host inventory with attached
 * cluster uuids and the provision NIC. The constructor reads both from the VO's relations, and
 * valueOf/valueOf2 wrap it for single VOs and collections. The annotations tie the inventory to
 * its VO and to the KVM parent inventory under the baremetal2 type. They also expose the cluster
 * relation to queries through a hidden expansion and an alias.
 */
package org.fenlario.baremetal2.gateway;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.JoinColumn;

import org.fenlario.core.Platform;
import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.host.HostState;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.query.ExpandedQueries;
import org.fenlario.header.query.ExpandedQuery;
import org.fenlario.header.query.ExpandedQueryAlias;
import org.fenlario.header.query.ExpandedQueryAliases;
import org.fenlario.header.query.Queryable;
import org.fenlario.header.search.Inventory;
import org.fenlario.header.search.Parent;
import org.fenlario.kvm.KVMHostInventory;
import org.fenlario.utils.CollectionUtils;

/**
 * collectionValueOfMethod names valueOf2, the collection overload, so it must keep that name and
 * signature.
 */
@PythonClassInventory
@Inventory(
        mappingVOClass = BareMetal2GatewayVO.class,
        collectionValueOfMethod = "valueOf2",
        parent = @Parent(
                inventoryClass = KVMHostInventory.class,
                type = BareMetal2GatewayConstant.BM2_HYPERVISOR_TYPE
        )
)
@ExpandedQueries({
        // Hidden expansion that joins this gateway's uuid to the ref inventory's gatewayUuid.
        @ExpandedQuery(expandedField = "clusterRef",
                inventoryClass = BareMetal2GatewayClusterRefInventory.class,
                foreignKey = "uuid", expandedInventoryKey = "gatewayUuid", hidden = true)
})
@ExpandedQueryAliases({
        // Lets queries write "cluster" where they would write clusterRef.cluster.
        @ExpandedQueryAlias(alias = "cluster", expandedField = "clusterRef.cluster")
})
public class BareMetal2GatewayInventory extends KVMHostInventory {

    // Queryable through the ref table, joined on gatewayUuid and read from clusterUuid.
    @Queryable(mappingClass = BareMetal2GatewayClusterRefInventory.class,
            joinColumn = @JoinColumn(name = "gatewayUuid",
                    referencedColumnName = "clusterUuid"))
    private List<String> attachedClusterUuids;
    
    private BareMetal2GatewayProvisionNicInventory provisionNic;

    // No-arg constructor used by __example__ and by callers that fill fields through setters.
    public BareMetal2GatewayInventory() {
    }

    public BareMetal2GatewayInventory(BareMetal2GatewayVO vo) {
        super(vo);

        // One uuid per ref row, in the order the VO returns them.
        this.attachedClusterUuids = CollectionUtils.transformToList(
                vo.getAttachedClusterRefs(), BareMetal2GatewayClusterRefVO::getClusterUuid);
        // Stays null when the gateway has no provision NIC, rather than failing in the NIC's
        // valueOf.
        this.provisionNic = vo.getProvisionNic() == null ? null :
                BareMetal2GatewayProvisionNicInventory.valueOf(vo.getProvisionNic());
    }

    public static BareMetal2GatewayInventory valueOf(BareMetal2GatewayVO vo) {
        return new BareMetal2GatewayInventory(vo);
    }

    // Builds a new list; an empty collection gives an empty list.
    public static List<BareMetal2GatewayInventory> valueOf2(Collection<BareMetal2GatewayVO> vos) {
        List<BareMetal2GatewayInventory> invs = new ArrayList<>();
        for (BareMetal2GatewayVO vo : vos) {
            invs.add(valueOf(vo));
        }

        return invs;
    }

    // Sample with fixed credentials and timestamps; attached clusters and provision NIC are left
    // unset.
    public static BareMetal2GatewayInventory __example__() {
        BareMetal2GatewayInventory inv = new BareMetal2GatewayInventory();

        inv.setUuid(Platform.getUuid());
        inv.setName("BM_GATEWAY");
        inv.setDescription("This is a bare metal gateway.");
        inv.setZoneUuid(Platform.getUuid());
        inv.setManagementIp("192.168.0.10");
        inv.setSshPort(22);
        inv.setUsername("username");
        inv.setPassword("password");
        inv.setState(HostState.Enabled.toString());
        inv.setStatus(HostStatus.Connected.toString());
        inv.setCreateDate(new Timestamp(1510669257141L));
        inv.setLastOpDate(new Timestamp(1510669257141L));

        return inv;
    }

    public List<String> getAttachedClusterUuids() {
        return attachedClusterUuids;
    }

    public void setAttachedClusterUuids(List<String> attachedClusterUuids) {
        this.attachedClusterUuids = attachedClusterUuids;
    }

    public BareMetal2GatewayProvisionNicInventory getProvisionNic() {
        return provisionNic;
    }

    public void setProvisionNic(BareMetal2GatewayProvisionNicInventory provisionNic) {
        this.provisionNic = provisionNic;
    }
}
