/*
 * Serializable copy of a BareMetal2GatewayClusterRefVO, made for API replies and queries. The
 * ExpandedQuery lets a query follow clusterUuid to the matching ClusterInventory. The constructor
 * reads each VO field once, so later setter calls on the VO do not change an inventory already
 * built.
 */
package org.fenlario.baremetal2.gateway;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.cluster.ClusterInventory;
import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.query.ExpandedQueries;
import org.fenlario.header.query.ExpandedQuery;
import org.fenlario.header.search.Inventory;

/**
 * Read-only view of a gateway-cluster ref. The "cluster" expansion is what the gateway inventory
 * reaches through its "clusterRef.cluster" alias.
 */
@PythonClassInventory
@Inventory(mappingVOClass = BareMetal2GatewayClusterRefVO.class)
@ExpandedQueries({
        // foreignKey names this class's field and expandedInventoryKey names the ClusterInventory
        // field it must equal. For example, a ref whose clusterUuid is X expands to the cluster
        // whose uuid is X.
        @ExpandedQuery(expandedField = "cluster", inventoryClass = ClusterInventory.class,
                foreignKey = "clusterUuid", expandedInventoryKey = "uuid")
})
public class BareMetal2GatewayClusterRefInventory implements Serializable {
    // The ref row's database-generated key.
    private Long id;
    private String clusterUuid;
    private String gatewayUuid;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    // Leaves every field null; the fields are then filled through the setters.
    public BareMetal2GatewayClusterRefInventory() {
    }

    // A null vo throws NullPointerException at the first getter call.
    public BareMetal2GatewayClusterRefInventory(BareMetal2GatewayClusterRefVO vo) {
        this.id = vo.getId();
        this.clusterUuid = vo.getClusterUuid();
        this.gatewayUuid = vo.getGatewayUuid();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    public static BareMetal2GatewayClusterRefInventory valueOf(BareMetal2GatewayClusterRefVO vo) {
        return new BareMetal2GatewayClusterRefInventory(vo);
    }

    // Keeps the collection's iteration order and returns a new mutable ArrayList. An empty
    // collection gives an empty list, and a null collection throws.
    public static List<BareMetal2GatewayClusterRefInventory> valueOf(Collection<BareMetal2GatewayClusterRefVO> vos) {
        List<BareMetal2GatewayClusterRefInventory> invs = new ArrayList<>();
        for (BareMetal2GatewayClusterRefVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        this.gatewayUuid = gatewayUuid;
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
