/*
 * Maps a baremetal2 gateway host onto its own table, which is joined by uuid to the KVM host
 * tables it inherits. Both of its relations load eagerly, so the cluster references and the
 * provision NIC come with every gateway fetch. The cluster join column is marked neither
 * insertable nor updatable, and both relations are kept out of views.
 */
package org.fenlario.baremetal2.gateway;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.fenlario.header.host.HostEO;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.vo.EO;
import org.fenlario.header.vo.NoView;
import org.fenlario.kvm.KVMHostVO;

/**
 * Baremetal2 Gateway host inventory.
 *
 * Extends KVMHostVO but adds gateway-specific fields.
 */
@Entity
@Table
@PrimaryKeyJoinColumn(name = "uuid", referencedColumnName = "uuid")
@EO(EOClazz = HostEO.class, needView = false)
public class BareMetal2GatewayVO extends KVMHostVO {

    /** Attached clusters */
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "gatewayUuid", insertable = false, updatable = false)
    @NoView
    private Set<BareMetal2GatewayClusterRefVO> attachedClusterRefs = new HashSet<>();

    /** Provision Network NIC info */
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "uuid")
    @NoView
    private BareMetal2GatewayProvisionNicVO provisionNic;

    /**
     * JPA needs this no-argument constructor to load rows. The cluster set starts empty and
     * provisionNic starts null.
     */
    public BareMetal2GatewayVO() {}

    /**
     * Copies the host fields through the KVMHostVO constructor. The two gateway relations keep
     * their defaults.
     */
    public BareMetal2GatewayVO(HostVO other) {
        super(other);
    }

    /**
     * Returns the field's own set rather than a copy.
     */
    public Set<BareMetal2GatewayClusterRefVO> getAttachedClusterRefs() {
        return attachedClusterRefs;
    }

    public void setAttachedClusterRefs(Set<BareMetal2GatewayClusterRefVO> attachedClusterRefs) {
        this.attachedClusterRefs = attachedClusterRefs;
    }

    /**
     * Null until it is loaded through the uuid join or set by hand.
     */
    public BareMetal2GatewayProvisionNicVO getProvisionNic() {
        return provisionNic;
    }

    public void setProvisionNic(BareMetal2GatewayProvisionNicVO provisionNic) {
        this.provisionNic = provisionNic;
    }
}
