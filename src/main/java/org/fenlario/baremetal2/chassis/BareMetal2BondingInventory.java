/*
 * Copies eight fields of a bonding row into a serializable inventory for API output. The VO
 * constructor reads each getter once. The single valueOf wraps that constructor, and the
 * collection valueOf applies it to each row in iteration order. __example__ builds a sample by
 * hand with fresh uuids and fixed timestamps, leaving opts null.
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
 * Read-only view of a chassis bonding, mapped one field to one field.
 */
@PythonClassInventory
@Inventory(mappingVOClass = BareMetal2BondingVO.class)
public class BareMetal2BondingInventory implements Serializable {
    private String uuid;
    private String chassisUuid;
    private String name;
    /**
     * The bonding mode as stored on the row; the sample uses 4.
     */
    private Integer mode;
    /**
     * The slave MACs stay one comma-separated string, as on the row, and are not split into a
     * list.
     */
    private String slaves;
    private String opts;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public BareMetal2BondingInventory() {
    }

    /**
     * vo must not be null: a null row throws NullPointerException at the first getter.
     */
    public BareMetal2BondingInventory(BareMetal2BondingVO vo) {
        this.uuid = vo.getUuid();
        this.chassisUuid = vo.getChassisUuid();
        this.name = vo.getName();
        this.mode = vo.getMode();
        this.slaves = vo.getSlaves();
        this.opts = vo.getOpts();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    public static BareMetal2BondingInventory valueOf(BareMetal2BondingVO vo) {
        return new BareMetal2BondingInventory(vo);
    }

    /**
     * Returns a new list with one inventory per row, in iteration order. An empty collection gives
     * an empty list.
     */
    public static List<BareMetal2BondingInventory> valueOf(Collection<BareMetal2BondingVO> vos) {
        List<BareMetal2BondingInventory> invs = new ArrayList<>();
        for (BareMetal2BondingVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    /**
     * The sample leaves opts null. Both dates use the same epoch-millisecond value, so createDate
     * equals lastOpDate.
     */
    public static BareMetal2BondingInventory __example__() {
        BareMetal2BondingInventory inv = new BareMetal2BondingInventory();
        inv.setUuid(Platform.getUuid());
        inv.setChassisUuid(Platform.getUuid());
        inv.setName("bond0");
        inv.setMode(4);
        // Two MACs joined by a comma show the slaves format.
        inv.setSlaves("52:54:00:12:34:56,52:54:00:12:34:57");
        inv.setCreateDate(new Timestamp(1510669257141L));
        inv.setLastOpDate(new Timestamp(1510669257141L));
        return inv;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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
}
