/*
 * Copies a provision nic row into a serializable, flat object, either one row at a time or a whole
 * collection at once through valueOf. The copy takes nine columns: uuid, network, MAC, ip,
 * netmask, gateway, metadata and both dates. The row's instanceUuid, chassisUuid and bondingUuid
 * are not carried over. After construction the fields change only through the setters, not when
 * the row changes.
 */
package org.fenlario.baremetal2.instance;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.search.Inventory;

/**
 * Read-only view of an instance's provision nic; uuid is the instance's uuid.
 */
@PythonClassInventory
@Inventory(mappingVOClass = BareMetal2InstanceProvisionNicVO.class)
public class BareMetal2InstanceProvisionNicInventory implements Serializable {
    private String uuid;
    private String networkUuid;
    private String mac;
    private String ip;
    private String netmask;
    private String gateway;
    private String metadata;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    /**
     * Leaves every field null; only the setters fill it.
     */
    public BareMetal2InstanceProvisionNicInventory() {
    }

    /**
     * Reads each getter of the row once; a null vo throws NullPointerException at the first call.
     */
    public BareMetal2InstanceProvisionNicInventory(BareMetal2InstanceProvisionNicVO vo) {
        this.uuid = vo.getUuid();
        this.networkUuid = vo.getNetworkUuid();
        this.mac = vo.getMac();
        this.ip = vo.getIp();
        this.netmask = vo.getNetmask();
        this.gateway = vo.getGateway();
        this.metadata = vo.getMetadata();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    public static BareMetal2InstanceProvisionNicInventory valueOf(BareMetal2InstanceProvisionNicVO vo) {
        return new BareMetal2InstanceProvisionNicInventory(vo);
    }

    /**
     * Keeps the collection's iteration order and returns a new list on each call: two rows give a
     * list of two inventories in the same order. An empty collection gives an empty list, and a
     * null one throws NullPointerException.
     */
    public static List<BareMetal2InstanceProvisionNicInventory> valueOf(Collection<BareMetal2InstanceProvisionNicVO> vos) {
        List<BareMetal2InstanceProvisionNicInventory> invs = new ArrayList<>();
        for (BareMetal2InstanceProvisionNicVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNetworkUuid() {
        return networkUuid;
    }

    public void setNetworkUuid(String networkUuid) {
        this.networkUuid = networkUuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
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
