/*
 * Holds a serializable snapshot of one chassis disk row for API and search results. The VO
 * constructor copies all seven fields from the entity. The static valueOf overloads wrap one
 * entity, or convert a collection into a new list.
 */
package org.fenlario.baremetal2.chassis;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.search.Inventory;

@Inventory(mappingVOClass = BareMetal2ChassisDiskVO.class)
@PythonClassInventory
public class BareMetal2ChassisDiskInventory implements Serializable {
    private String uuid;
    private String chassisUuid;
    private Long diskSize;
    private String type;
    private String wwn;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    /**
     * Leaves every field null until the setters fill it in.
     */
    public BareMetal2ChassisDiskInventory() {
    }

    /**
     * Copies field by field, so later changes to the VO's fields do not reach this inventory. The
     * Timestamp objects are shared rather than copied.
     */
    public BareMetal2ChassisDiskInventory(BareMetal2ChassisDiskVO vo) {
        this.uuid = vo.getUuid();
        this.chassisUuid = vo.getChassisUuid();
        this.diskSize = vo.getDiskSize();
        this.type = vo.getType();
        this.wwn = vo.getWwn();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    public static BareMetal2ChassisDiskInventory valueOf(BareMetal2ChassisDiskVO vo) {
        return new BareMetal2ChassisDiskInventory(vo);
    }

    /**
     * The result follows the collection's iteration order, and an empty collection gives an empty
     * list. A null element fails with NullPointerException inside the VO constructor at
     * vo.getUuid().
     */
    public static List<BareMetal2ChassisDiskInventory> valueOf(Collection<BareMetal2ChassisDiskVO> vos) {
        List<BareMetal2ChassisDiskInventory> invs = new ArrayList<>();
        for (BareMetal2ChassisDiskVO vo : vos) {
            invs.add(BareMetal2ChassisDiskInventory.valueOf(vo));
        }
        return invs;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getWwn() {
        return wwn;
    }

    public void setWwn(String wwn) {
        this.wwn = wwn;
    }

    public String getChassisUuid() {
        return chassisUuid;
    }

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    public Long getDiskSize() {
        return diskSize;
    }

    public void setDiskSize(Long diskSize) {
        this.diskSize = diskSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
