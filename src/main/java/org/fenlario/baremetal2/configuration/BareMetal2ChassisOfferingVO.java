/*
 * Persistent record of a chassis offering, holding a name and description, the hardware fields and
 * three enum fields for boot mode, provision type and state, plus two timestamps. Plain getters
 * and setters carry every column. The only behaviour is the VoAspect call in the constructor and
 * preUpdate, which nulls lastOpData before each update. The owning account lives in a transient
 * field that is exposed through OwnedByAccount, so JPA never writes it to this table.
 */
package org.fenlario.baremetal2.configuration;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisBootMode;
import org.fenlario.header.identity.OwnedByAccount;
import org.fenlario.header.vo.BaseResource;
import org.fenlario.header.vo.ResourceVO;
import org.fenlario.header.vo.ToInventory;
import org.fenlario.header.vo.VoAspect;

/**
 * One row per distinct hardware profile (architecture, CPU, memory, boot mode, provision type)
 * reported by the chassis. Chassis and instances point to it by chassisOfferingUuid.
 */
@Table
@Entity
@BaseResource
public class BareMetal2ChassisOfferingVO extends ResourceVO implements ToInventory, OwnedByAccount {
    @Column
    private String name;

    @Column
    private String description;

    @Column
    private String architecture;

    @Column
    private String cpuModelName;

    /**
     * Boxed, so a row may hold null, and unboxing a null into an int throws NullPointerException.
     */
    @Column
    private Integer cpuNum;

    /**
     * Boxed like cpuNum, so check for null before unboxing into a long.
     */
    @Column
    private Long memorySize;

    /**
     * Stored as the constant's name, not its ordinal. Reordering BareMetal2ChassisBootMode is
     * harmless, but renaming a constant leaves old rows with a name that no longer maps to a
     * constant.
     */
    @Column
    @Enumerated(EnumType.STRING)
    private BareMetal2ChassisBootMode bootMode;

    /**
     * Same string storage rule as bootMode, for BareMetal2ProvisionType.
     */
    @Column
    @Enumerated(EnumType.STRING)
    private BareMetal2ProvisionType provisionType;

    /**
     * Same string storage rule as bootMode, for BareMetal2ChassisOfferingState.
     */
    @Column
    @Enumerated(EnumType.STRING)
    private BareMetal2ChassisOfferingState state;

    /**
     * The column name is given explicitly because the field is spelled createData while the
     * column, getCreateDate and setCreateDate all use createDate.
     */
    @Column(name = "createDate")
    private Timestamp createData;

    /**
     * Same split as createData: the field is lastOpData, but the column and the accessors are
     * lastOpDate.
     */
    @Column(name = "lastOpDate")
    private Timestamp lastOpData;

    // The owning account; not a column of this table, the host records it as the owner of the row
    // when the row is persisted.
    @Transient
    private String accountUuid;

    // The VoAspect hook runs after construction, as in the other VOs.
    public BareMetal2ChassisOfferingVO() {
        VoAspect.aspectOf().ajc$afterReturning$org_fenlario_header_vo_VoAspect$1$a91ebce5(this);
    }

    // Cleared before every update, like the other VOs of the plug-in.
    @PreUpdate
    private void preUpdate() {
        // A value passed to setLastOpDate before an update is replaced here, so the update writes
        // null to the column.
        lastOpData = null;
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

    public String getArchitecture() {
        return architecture;
    }

    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    public String getCpuModelName() {
        return cpuModelName;
    }

    public void setCpuModelName(String cpuModelName) {
        this.cpuModelName = cpuModelName;
    }

    public Integer getCpuNum() {
        return cpuNum;
    }

    public void setCpuNum(Integer cpuNum) {
        this.cpuNum = cpuNum;
    }

    public Long getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(Long memorySize) {
        this.memorySize = memorySize;
    }

    public BareMetal2ChassisBootMode getBootMode() {
        return bootMode;
    }

    public void setBootMode(BareMetal2ChassisBootMode bootMode) {
        this.bootMode = bootMode;
    }

    public BareMetal2ProvisionType getProvisionType() {
        return provisionType;
    }

    public void setProvisionType(BareMetal2ProvisionType provisionType) {
        this.provisionType = provisionType;
    }

    public BareMetal2ChassisOfferingState getState() {
        return state;
    }

    public void setState(BareMetal2ChassisOfferingState state) {
        this.state = state;
    }

    public Timestamp getCreateDate() {
        return createData;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createData = createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpData;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpData = lastOpDate;
    }

    @Override
    public String getAccountUuid() {
        // The field is transient and no constructor sets it, so on a freshly loaded row this
        // returns null until setAccountUuid is called.
        return accountUuid;
    }

    @Override
    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }
}
