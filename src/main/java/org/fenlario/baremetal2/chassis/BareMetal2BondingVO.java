package org.fenlario.baremetal2.chassis;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands;
import org.fenlario.header.identity.OwnedByAccount;
import org.fenlario.header.vo.BaseResource;
import org.fenlario.header.vo.EntityGraph;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.vo.ResourceVO;
import org.fenlario.header.vo.ToInventory;
import org.fenlario.header.vo.VoAspect;
import org.fenlario.utils.gson.JSONObjectUtil;

/**
 * A bond defined on a chassis: its name, bonding mode (0 to 6), slave MACs as one comma separated
 * string, and extra bonding options. Nics are linked to it by BareMetal2BondingNicRefVO rows.
 */
@Table
@Entity
@BaseResource
@EntityGraph(parents = {
        @EntityGraph.Neighbour(type = BareMetal2ChassisVO.class, myField = "chassisUuid", targetField = "uuid")
})
public class BareMetal2BondingVO extends ResourceVO implements ToInventory, OwnedByAccount {
    // Deleting the chassis deletes its bondings with it.
    @Column
    @ForeignKey(parentEntityClass = BareMetal2ChassisVO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String chassisUuid;

    @Column
    private String name;

    @Column
    private Integer mode;

    @Column
    private String slaves;

    @Column
    private String opts;

    /**
     * The instance whose provision nic was attached to the bond.
     */
    @Column
    private String instanceUuid;

    @Column
    private Timestamp createDate;

    @Column
    private Timestamp lastOpDate;

    // The owning account; not a column of this table, the host records it as the owner of the row
    // when the row is persisted.
    @Transient
    private String accountUuid;

    // The VoAspect hook runs after construction, as in the other VOs.
    public BareMetal2BondingVO() {
        VoAspect.aspectOf().ajc$afterReturning$org_fenlario_header_vo_VoAspect$1$a91ebce5(this);
    }

    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
    }

    /**
     * The bond as the instance agent takes it in a nic's parameters: name, mode, slaves and
     * options, as JSON.
     */
    public String getFormattedJSON() {
        BareMetal2GatewayCommands.BondTO bond = new BareMetal2GatewayCommands.BondTO();
        bond.setBondName(name);
        bond.setMode(mode);
        bond.setSlaves(slaves);
        bond.setOpts(opts);
        return JSONObjectUtil.toJsonString(bond);
    }

    public void setInstanceUuid(String instanceUuid) {
        this.instanceUuid = instanceUuid;
    }

    public String getChassisUuid() {
        return chassisUuid;
    }

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public String getSlaves() {
        return slaves;
    }

    public void setSlaves(String slaves) {
        this.slaves = slaves;
    }

    public String getOpts() {
        return opts;
    }

    public void setOpts(String opts) {
        this.opts = opts;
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

    @Override
    public String getAccountUuid() {
        return accountUuid;
    }

    @Override
    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }
}
