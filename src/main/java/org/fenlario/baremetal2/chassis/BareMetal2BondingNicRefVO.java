/*
 * A JPA entity with one row per NIC membership in a bonding. Each row links a VM NIC, a bare metal
 * 2 instance, a bonding and a provision NIC by their uuid columns. Soft deletion and the entity
 * graph connect the row to the instance, NIC and bonding, but not to the provision NIC. Three
 * eager one-to-one associations mirror the bonding, NIC and provision NIC uuid columns as
 * read-only objects. Changing a link therefore means changing the uuid field, not the associated
 * object.
 */
package org.fenlario.baremetal2.chassis;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import org.fenlario.baremetal2.instance.BareMetal2InstanceProvisionNicVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.header.vo.EntityGraph;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.vo.NoView;
import org.fenlario.header.vo.SoftDeletionCascade;
import org.fenlario.header.vo.SoftDeletionCascades;

@Table
@Entity
@SoftDeletionCascades({
        @SoftDeletionCascade(parent = BareMetal2InstanceVO.class, joinColumn = "instanceUuid"),
        @SoftDeletionCascade(parent = VmNicVO.class, joinColumn = "nicUuid"),
        @SoftDeletionCascade(parent = BareMetal2BondingVO.class, joinColumn = "bondingUuid"),
})
@EntityGraph(friends = {
        @EntityGraph.Neighbour(type = BareMetal2InstanceVO.class, myField = "instanceUuid", targetField = "uuid"),
        @EntityGraph.Neighbour(type = VmNicVO.class, myField = "nicUuid", targetField = "uuid"),
        @EntityGraph.Neighbour(type = BareMetal2BondingVO.class, myField = "bondingUuid", targetField = "uuid"),
})
public class BareMetal2BondingNicRefVO {
    // With identity generation the database assigns the id, so it stays null until the row is
    // inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private Long id;

    // RESTRICT means a NIC cannot be deleted while a row here still points at it. The instance,
    // bonding and provision NIC keys cascade instead, removing the row along with their parent.
    @Column
    @ForeignKey(parentEntityClass = VmNicVO.class, parentKey = "uuid", onDeleteAction = ForeignKey.ReferenceOption.RESTRICT)
    private String nicUuid;

    @Column
    @ForeignKey(parentEntityClass = BareMetal2InstanceVO.class, parentKey = "uuid", onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String instanceUuid;

    @Column
    @ForeignKey(parentEntityClass = BareMetal2BondingVO.class, parentKey = "uuid", onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String bondingUuid;

    // This key has a foreign key but no soft-deletion cascade or entity graph neighbour, unlike
    // the other three uuids.
    @Column
    @ForeignKey(parentEntityClass = BareMetal2InstanceProvisionNicVO.class, parentKey = "uuid", onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String provisionNicUuid;

    // Unlike lastOpDate, preUpdate never touches this field, so it keeps whatever value it was
    // given.
    @Column
    private Timestamp createDate;

    @Column
    private Timestamp lastOpDate;

    // insertable and updatable are false, so the bondingUuid column is written only through
    // setBondingUuid. This object is just what gets loaded for that uuid.
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "bondingUuid", referencedColumnName = "uuid", insertable = false, updatable = false)
    @NoView
    private BareMetal2BondingVO bareMetal2Bonding;

    // Read-only in the same way: the nicUuid field decides which NIC the row points at.
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "nicUuid", referencedColumnName = "uuid", insertable = false, updatable = false)
    @NoView
    private VmNicVO vmNic;

    // Loaded eagerly with the row, like the other two associations. Its column is written only
    // through setProvisionNicUuid.
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "provisionNicUuid", referencedColumnName = "uuid", insertable = false, updatable = false)
    @NoView
    private BareMetal2InstanceProvisionNicVO provisionNic;

    public BareMetal2InstanceProvisionNicVO getProvisionNic() {
        return provisionNic;
    }

    // Changes only the in-memory object; to repoint the stored row, call setProvisionNicUuid.
    public void setProvisionNic(BareMetal2InstanceProvisionNicVO provisionNicVO) {
        this.provisionNic = provisionNicVO;
    }

    public String getProvisionNicUuid() {
        return provisionNicUuid;
    }

    public void setProvisionNicUuid(String provisionNicUuid) {
        this.provisionNicUuid = provisionNicUuid;
    }

    public VmNicVO getVmNic() {
        return vmNic;
    }

    public void setVmNic(VmNicVO vmNic) {
        this.vmNic = vmNic;
    }

    public BareMetal2BondingVO getBareMetal2Bonding() {
        return bareMetal2Bonding;
    }

    public void setBareMetal2Bonding(BareMetal2BondingVO bareMetal2Bonding) {
        this.bareMetal2Bonding = bareMetal2Bonding;
    }

    // cleared so the database fills in the update time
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

    public String getNicUuid() {
        return nicUuid;
    }

    public void setNicUuid(String nicUuid) {
        this.nicUuid = nicUuid;
    }

    public String getInstanceUuid() {
        return instanceUuid;
    }

    public void setInstanceUuid(String instanceUuid) {
        this.instanceUuid = instanceUuid;
    }

    public String getBondingUuid() {
        return bondingUuid;
    }

    public void setBondingUuid(String bondingUuid) {
        this.bondingUuid = bondingUuid;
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

    // A value set here is discarded by preUpdate on the next update.
    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }
}
