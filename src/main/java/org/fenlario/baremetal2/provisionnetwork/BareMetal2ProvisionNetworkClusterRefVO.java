/*
 * Stores one row per link between a cluster and a provision network. BareMetal2ProvisionNetworkVO
 * reads these rows through its read-only join on networkUuid, and the inventory turns them into
 * cluster uuids. Removing either parent removes the row twice over: by soft-deletion cascade and
 * by the database foreign keys. The entity graph lets queries walk from a row to its cluster or
 * its network.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import org.fenlario.header.cluster.ClusterEO;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.vo.EntityGraph;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.vo.SoftDeletionCascade;
import org.fenlario.header.vo.SoftDeletionCascades;

/**
 * One row per provision network attached to a cluster. Deleting either side deletes the row.
 */
@Table
@Entity
@SoftDeletionCascades({
        // Soft-deleting the cluster or the network also deletes this row, on top of the hard
        // CASCADE foreign keys below.
        @SoftDeletionCascade(parent = ClusterVO.class, joinColumn = "clusterUuid"),
        @SoftDeletionCascade(parent = BareMetal2ProvisionNetworkVO.class, joinColumn = "networkUuid")
})
@EntityGraph(friends = {
        @EntityGraph.Neighbour(type = ClusterVO.class, myField = "clusterUuid", targetField = "uuid"),
        @EntityGraph.Neighbour(type = BareMetal2ProvisionNetworkVO.class, myField = "networkUuid", targetField = "uuid")
})
public class BareMetal2ProvisionNetworkClusterRefVO {
    // Assigned by the database on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private Long id;

    // Keyed to ClusterEO, so the database deletes this row when the cluster's row is physically
    // removed.
    @Column
    @ForeignKey(parentEntityClass = ClusterEO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String clusterUuid;

    // Deleting the network row removes all of its cluster links with it.
    @Column
    @ForeignKey(parentEntityClass = BareMetal2ProvisionNetworkVO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String networkUuid;

    @Column
    private Timestamp createDate;

    @Column
    private Timestamp lastOpDate;

    // Runs before every update flush and nulls lastOpDate, so a value passed to setLastOpDate is
    // not what gets written on update.
    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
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

    public String getNetworkUuid() {
        return networkUuid;
    }

    public void setNetworkUuid(String networkUuid) {
        this.networkUuid = networkUuid;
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
