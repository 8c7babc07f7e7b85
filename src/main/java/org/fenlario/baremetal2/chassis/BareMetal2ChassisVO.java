/*
 * JPA entity for a bare-metal chassis. Its columns come from BareMetal2ChassisAO, and this class
 * adds only the entity mapping and the graph of related resources. Zone and cluster are parents,
 * while NICs, disks and the chassis offering are friends linked by chassis UUID or offering UUID.
 * Both constructors hand the new object to VoAspect's after-returning advice.
 */
package org.fenlario.baremetal2.chassis;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.vo.BaseResource;
import org.fenlario.header.vo.EntityGraph;
import org.fenlario.header.vo.ToInventory;
import org.fenlario.header.vo.VoAspect;
import org.fenlario.header.zone.ZoneVO;

@Table
@Entity
@BaseResource
@EntityGraph(parents = {
        @EntityGraph.Neighbour(type = ZoneVO.class, myField = "zoneUuid", targetField = "uuid"),
        @EntityGraph.Neighbour(type = ClusterVO.class, myField = "clusterUuid", targetField = "uuid")}, friends = {
        @EntityGraph.Neighbour(type = BareMetal2ChassisNicVO.class, myField = "uuid", targetField = "chassisUuid"),
        @EntityGraph.Neighbour(type = BareMetal2ChassisDiskVO.class, myField = "uuid", targetField = "chassisUuid"),
        @EntityGraph.Neighbour(type = BareMetal2ChassisOfferingVO.class, myField = "chassisOfferingUuid", targetField = "uuid")})
public class BareMetal2ChassisVO extends BareMetal2ChassisAO implements ToInventory {
    public BareMetal2ChassisVO() {
        VoAspect.aspectOf().ajc$afterReturning$org_fenlario_header_vo_VoAspect$1$a91ebce5(this);
    }

    public BareMetal2ChassisVO(BareMetal2ChassisVO vo) {
        // Field copying is left to the parent class, and the advice runs only after that copy
        // finishes.
        super(vo);
        VoAspect.aspectOf().ajc$afterReturning$org_fenlario_header_vo_VoAspect$1$a91ebce5(this);
    }
}
