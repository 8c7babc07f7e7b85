/*
 * Maps the provision network table. It holds the DHCP range settings as strings, the state as its
 * enum name, and the zone as a RESTRICT foreign key. Cluster links are not columns here: they come
 * read-only from BareMetal2ProvisionNetworkClusterRefVO rows through an eager join on networkUuid.
 * BareMetal2ProvisionNetworkInventory copies every field, and AllocateFreeIPFromDhcpIPCentricPool
 * reads the range start, end, netmask and gateway to hand out addresses.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import org.fenlario.header.vo.BaseResource;
import org.fenlario.header.vo.EntityGraph;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.vo.NoView;
import org.fenlario.header.vo.ResourceVO;
import org.fenlario.header.vo.ToInventory;
import org.fenlario.header.vo.VoAspect;
import org.fenlario.header.zone.ZoneEO;
import org.fenlario.header.zone.ZoneVO;

/**
 * A provision network: the DHCP range that gateways serve on their dhcpInterface for PXE booting
 * chassis. Clusters are attached through BareMetal2ProvisionNetworkClusterRefVO rows.
 */
@Table
@Entity
@BaseResource
@EntityGraph(parents = {
        @EntityGraph.Neighbour(type = ZoneVO.class, myField = "zoneUuid", targetField = "uuid")})
public class BareMetal2ProvisionNetworkVO extends ResourceVO implements ToInventory {
    @Column
    private String name;

    @Column
    private String description;

    // RESTRICT: the database refuses to delete a zone row while a network still points at it.
    @Column
    @ForeignKey(parentEntityClass = ZoneEO.class, onDeleteAction = ForeignKey.ReferenceOption.RESTRICT)
    private String zoneUuid;

    // Travels to the gateways inside the inventory of PrepareProvisionNetworkInGatewayMsg.
    @Column
    private String dhcpInterface;

    // Lower bound used by the allocator: a required address must lie between this and
    // dhcpRangeEndIp, and with no required address the lowest free one between them is taken.
    @Column
    private String dhcpRangeStartIp;

    // Upper bound of the same search; if every address up to here is held by a provision nic, the
    // allocator returns null.
    @Column
    private String dhcpRangeEndIp;

    // Copied into each IPAllocateInfo that the allocator returns.
    @Column
    private String dhcpRangeNetmask;

    // Also copied into each IPAllocateInfo; it is not checked against the range here.
    @Column
    private String dhcpRangeGateway;

    @Column
    private String dhcpRangeNetworkCidr;

    // Stored as the enum's name, so renaming a constant breaks rows already saved.
    @Column
    @Enumerated(EnumType.STRING)
    private BareMetal2ProvisionNetworkState state;

    @Column
    private Timestamp createDate;

    @Column
    private Timestamp lastOpDate;

    /**
     * Read-only join on networkUuid, loaded with every network; the ref rows own the link.
     */
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "networkUuid", insertable = false, updatable = false)
    @NoView
    private Set<BareMetal2ProvisionNetworkClusterRefVO> attachedClusterRefs = new HashSet<>();

    // The VoAspect hook runs after construction, as in the other VOs.
    public BareMetal2ProvisionNetworkVO() {
        VoAspect.aspectOf().ajc$afterReturning$org_fenlario_header_vo_VoAspect$1$a91ebce5(this);
    }

    // Nulls lastOpDate before each update flush, so values set through setLastOpDate are not what
    // gets written on update.
    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getZoneUuid() {
        return zoneUuid;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

    public String getDhcpInterface() {
        return dhcpInterface;
    }

    public void setDhcpInterface(String dhcpInterface) {
        this.dhcpInterface = dhcpInterface;
    }

    public String getDhcpRangeStartIp() {
        return dhcpRangeStartIp;
    }

    public void setDhcpRangeStartIp(String dhcpRangeStartIp) {
        this.dhcpRangeStartIp = dhcpRangeStartIp;
    }

    public String getDhcpRangeEndIp() {
        return dhcpRangeEndIp;
    }

    public void setDhcpRangeEndIp(String dhcpRangeEndIp) {
        this.dhcpRangeEndIp = dhcpRangeEndIp;
    }

    public String getDhcpRangeNetmask() {
        return dhcpRangeNetmask;
    }

    public void setDhcpRangeNetmask(String dhcpRangeNetmask) {
        this.dhcpRangeNetmask = dhcpRangeNetmask;
    }

    public String getDhcpRangeGateway() {
        return dhcpRangeGateway;
    }

    public void setDhcpRangeGateway(String dhcpRangeGateway) {
        this.dhcpRangeGateway = dhcpRangeGateway;
    }

    public String getDhcpRangeNetworkCidr() {
        return dhcpRangeNetworkCidr;
    }

    public void setDhcpRangeNetworkCidr(String dhcpRangeNetworkCidr) {
        this.dhcpRangeNetworkCidr = dhcpRangeNetworkCidr;
    }

    public BareMetal2ProvisionNetworkState getState() {
        return state;
    }

    public void setState(BareMetal2ProvisionNetworkState state) {
        this.state = state;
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

    // Returns the held set itself; because the join is neither insertable nor updatable, adding or
    // removing elements writes no ref rows.
    public Set<BareMetal2ProvisionNetworkClusterRefVO> getAttachedClusterRefs() {
        return attachedClusterRefs;
    }

    // Only replaces the in-memory set; cluster links change only by writing
    // BareMetal2ProvisionNetworkClusterRefVO rows.
    public void setAttachedClusterRefs(Set<BareMetal2ProvisionNetworkClusterRefVO> attachedClusterRefs) {
        this.attachedClusterRefs = attachedClusterRefs;
    }
}
