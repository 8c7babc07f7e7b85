/*
 * Copies a bonding-to-nic link row into a serializable inventory. The VO constructor copies seven
 * fields from BareMetal2BondingNicRefVO. The single valueOf wraps it, and the collection valueOf
 * maps each row in iteration order. Unlike the bonding and chassis inventories, the key is a
 * numeric id rather than a uuid, and the sample leaves provisionNicUuid null.
 */
package org.fenlario.baremetal2.chassis;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.core.Platform;
import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.search.Inventory;

/**
 * Read-only view of a bonding-to-nic link, mapped one field to one field.
 */
@PythonClassInventory
@Inventory(mappingVOClass = BareMetal2BondingNicRefVO.class)
public class BareMetal2BondingNicRefInventory implements Serializable {
    /**
     * The numeric row id of the link. It is boxed, so an inventory built with the no-argument
     * constructor has null until setId is called.
     */
    private Long id;
    private String nicUuid;
    /**
     * Together with nicUuid and bondingUuid, this records which instance's nic joined which
     * bonding.
     */
    private String instanceUuid;
    private String bondingUuid;
    /**
     * A separate reference to a provision nic, copied as is; it may be null, as it is in the
     * sample.
     */
    private String provisionNicUuid;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public BareMetal2BondingNicRefInventory() {
    }

    /**
     * vo must not be null; a null row fails at the first getter.
     */
    public BareMetal2BondingNicRefInventory(BareMetal2BondingNicRefVO vo) {
        this.id = vo.getId();
        this.nicUuid = vo.getNicUuid();
        this.instanceUuid = vo.getInstanceUuid();
        this.bondingUuid = vo.getBondingUuid();
        this.provisionNicUuid = vo.getProvisionNicUuid();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    public static BareMetal2BondingNicRefInventory valueOf(BareMetal2BondingNicRefVO vo) {
        return new BareMetal2BondingNicRefInventory(vo);
    }

    /**
     * Builds a fresh list each call. An empty collection yields an empty list, and element order
     * follows the collection's iterator.
     */
    public static List<BareMetal2BondingNicRefInventory> valueOf(Collection<BareMetal2BondingNicRefVO> vos) {
        List<BareMetal2BondingNicRefInventory> invs = new ArrayList<>();
        for (BareMetal2BondingNicRefVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    /**
     * The sample uses id 1 and new uuids from Platform.getUuid for the three links, so each call
     * gives different uuids.
     */
    public static BareMetal2BondingNicRefInventory __example__() {
        BareMetal2BondingNicRefInventory inv = new BareMetal2BondingNicRefInventory();
        inv.setId(1L);
        inv.setNicUuid(Platform.getUuid());
        inv.setInstanceUuid(Platform.getUuid());
        inv.setBondingUuid(Platform.getUuid());
        inv.setCreateDate(new Timestamp(1510669257141L));
        inv.setLastOpDate(new Timestamp(1510669257141L));
        return inv;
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

    public String getProvisionNicUuid() {
        return provisionNicUuid;
    }

    public void setProvisionNicUuid(String provisionNicUuid) {
        this.provisionNicUuid = provisionNicUuid;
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
