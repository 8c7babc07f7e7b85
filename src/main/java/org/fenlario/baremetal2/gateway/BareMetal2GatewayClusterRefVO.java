/*
 * Join row linking one gateway to one cluster, keyed by a database-generated id rather than by the
 * uuid pair. Both uuid columns are foreign keys with cascade delete and also soft-deletion
 * cascades, so the row goes away whichever parent is removed. The EntityGraph friends let graph
 * traversal reach the cluster and the gateway from this row.
 */
package org.fenlario.baremetal2.gateway;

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
import org.fenlario.header.host.HostEO;
import org.fenlario.header.vo.EntityGraph;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.vo.SoftDeletionCascade;
import org.fenlario.header.vo.SoftDeletionCascades;

/**
 * One row per cluster a gateway serves. Deleting the gateway or the cluster deletes the row.
 */
@Table
@Entity
@SoftDeletionCascades({
        @SoftDeletionCascade(parent = ClusterVO.class, joinColumn = "clusterUuid"),
        @SoftDeletionCascade(parent = BareMetal2GatewayVO.class, joinColumn = "gatewayUuid")
})
@EntityGraph(friends = {
        @EntityGraph.Neighbour(type = ClusterVO.class, myField = "clusterUuid", targetField = "uuid"),
        @EntityGraph.Neighbour(type = BareMetal2GatewayVO.class, myField = "gatewayUuid", targetField = "uuid")
})
public class BareMetal2GatewayClusterRefVO {
    // Assigned by the database on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private Long id;

    // With this cascade, a delete of the referenced ClusterEO row removes this ref in the
    // database.
    @Column
    @ForeignKey(parentEntityClass = ClusterEO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String clusterUuid;

    // The key targets HostEO rather than a gateway table, so the gateway uuid must be a host uuid,
    // and deleting that host removes the ref.
    @Column
    @ForeignKey(parentEntityClass = HostEO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String gatewayUuid;

    @Column
    private Timestamp createDate;

    @Column
    private Timestamp lastOpDate;

    // Any lastOpDate set before an update is dropped, and the update writes null.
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
